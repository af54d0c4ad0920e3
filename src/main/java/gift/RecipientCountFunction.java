/*
 * Function reference that returns the number of targets a gift goes to by calling
 * GiftPanel.countTargets with the captured group flag, recipient set and room id.
 */
package gift;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class RecipientCountFunction extends FunctionReferenceImpl implements Function0 {
    public final boolean isGroup;
    public final LinkedHashSet recipients;
    public final String roomId;

    public RecipientCountFunction(boolean z, LinkedHashSet linkedHashSet, String str) {
        // Registered with the target's name and JVM signature so the reference can be identified;
        // invoke returns the int result boxed as an Integer.
        super(0, Kotlin.class, "recipientCount", "bindGiftSheet$recipientCount(ZLjava/util/LinkedHashSet;Ljava/lang/String;)I", 0);
        this.isGroup = z;
        this.recipients = linkedHashSet;
        this.roomId = str;
    }

    @Override
    public final Object invoke() {
        return GiftPanel.countTargets(this.isGroup, this.recipients, this.roomId);
    }
}
