/*
 * Comparator family whose kind selects the ordering and whose target supplies what that ordering
 * needs: a report store, an inner comparator, a mapping function or a button group. Kinds 1, 4 and
 * the default wrap another comparator and only break its ties, so they can be chained. For
 * example, the default kind wrapping a kind-4 instance orders rows by the coin comparator, then by
 * creation time, then by user id.
 */
package app.dispatch;

import app.core2.TaggedDispatcher;
import app.redpacket.CoinMinorComparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.Result.Failure;

import kotlin.comparisons.ComparisonsKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import kotlin.ResultKt;
import com.brinobex.voice.core.network.GuildMemberDto;
import com.brinobex.voice.core.network.RedPacketGrabRow;

import java.io.File;
import java.util.Comparator;

public final class PairComparator implements Comparator {
    public final int kind;
    /**
     * Its type depends on kind and it is cast on every compare, so a mismatched target throws
     * ClassCastException.
     */
    public final Object target;

    public PairComparator(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = "";
        switch (this.kind) {
            case 0:
                File file = (File) obj;
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.target;
                Object fileKind;
                try {
                    // Both files are read and parsed again on every comparison, so sorting a list
                    // reads each file many times.
                    fileKind = taggedDispatcher.readJsonFile(file).optString("kind");
                } catch (Throwable th) {
                    fileKind = ResultKt.createFailure(th);
                }
                // NON_FATAL maps to 0 and every other kind to 1. A result of type Failure counts as ""
                // and so ranks 1.
                Integer valueOf = Integer.valueOf(!Intrinsics.areEqual(fileKind instanceof Failure ? "" : fileKind, "NON_FATAL") ? 1 : 0);
                Object fileKind2;
                try {
                    fileKind2 = taggedDispatcher.readJsonFile((File) obj2).optString("kind");
                } catch (Throwable th) {
                    fileKind2 = ResultKt.createFailure(th);
                }
                return ComparisonsKt.compareValues(valueOf, Integer.valueOf(!Intrinsics.areEqual(!(fileKind2 instanceof Failure) ? fileKind2 : str, "NON_FATAL") ? 1 : 0));
            case 1:
                int compare = ((ItemComparator) this.target).compare(obj, obj2);
                // Ties are broken by gift value, larger first, because obj2 is the left operand.
                return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((GuildMemberDto) obj2).getGiftValue()), Long.valueOf(((GuildMemberDto) obj).getGiftValue())) : compare;
            case 2:
                KotlinType kotlinType = (KotlinType) obj;
                Intrinsics.checkNotNull(kotlinType);
                Function1 oneArgFunction = (Function1) this.target;
                // Types are ordered by the string form of what the function returns for them. The
                // checkNotNull calls throw on a null element.
                String oneArgFunction2 = oneArgFunction.invoke(kotlinType).toString();
                KotlinType kotlinType2 = (KotlinType) obj2;
                Intrinsics.checkNotNull(kotlinType2);
                return ComparisonsKt.compareValues(oneArgFunction2, oneArgFunction.invoke(kotlinType2).toString());
            case 3:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean orders false before true, so unchecked buttons come first, then
                // unpressed ones, then the one with the lower child index in the group.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo != 0) {
                    return compareTo;
                }
                int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                return compareTo2 != 0 ? compareTo2 : Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton)).compareTo(Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton2)));
            case 4:
                int compare2 = ((CoinMinorComparator) this.target).compare(obj, obj2);
                if (compare2 != 0) {
                    return compare2;
                }
                // A null creation time counts as the empty string, which sorts before any other
                // text. The values are compared as text, not parsed as dates.
                String createdAt = ((RedPacketGrabRow) obj).getCreatedAt();
                if (createdAt == null) {
                    createdAt = "";
                }
                String createdAt2 = ((RedPacketGrabRow) obj2).getCreatedAt();
                if (createdAt2 != null) {
                    str = createdAt2;
                }
                return ComparisonsKt.compareValues(createdAt, str);
            default:
                int compare3 = ((PairComparator) this.target).compare(obj, obj2);
                // User id breaks the remaining ties, and compareValues places null before
                // non-null.
                return compare3 == 0 ? ComparisonsKt.compareValues(((RedPacketGrabRow) obj).getUserId(), ((RedPacketGrabRow) obj2).getUserId()) : compare3;
        }
    }
}
