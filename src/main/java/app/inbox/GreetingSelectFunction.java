/*
 * Wraps the greeting choice from chat setup as a one-argument Kotlin function. The constructor
 * captures the bottom sheet dialog, quick phrase sender, activity, application and target user id.
 * Each invoke forwards these, together with the chosen GreetingItem, to
 * GreetingSheetLoader.sendSelectedGreeting.
 */
package app.inbox;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GreetingItem;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics.Kotlin;

/**
 * Function reference that sends the greeting picked in the bottom sheet.
 */
public final class GreetingSelectFunction extends FunctionReferenceImpl implements Function1 {
    public final BottomSheetDialog $dialog;
    public final LantaRenStatusProvider.ChatActions.QuickPhraseSender $this_setupChat;
    public final FragmentActivity $fragmentActivity;
    public final VoiceApplication $it;
    public final String $targetUserId;

    public GreetingSelectFunction(BottomSheetDialog dialog, LantaRenStatusProvider.ChatActions.QuickPhraseSender quickPhraseSender, FragmentActivity fragmentActivity, VoiceApplication voiceApplication, String str) {
        // Arity 1, the owner class, the name and the signature passed here describe the referenced
        // function for Kotlin's callable-reference equality and reflection; the final 0 is the
        // flags value.
        super(1, Kotlin.class, "select", "invokeSuspend$select(Lcom/google/android/material/bottomsheet/BottomSheetDialog;Lcom/tencent/qcloud/tuikit/tuichat/util/LantaRenStatusProvider$ChatActions$QuickPhraseSender;Landroidx/fragment/app/FragmentActivity;Lcom/brinobex/voice/VoiceApplication;Ljava/lang/String;Lcom/brinobex/voice/core/network/GreetingItem;)V", 0);
        this.$dialog = dialog;
        this.$this_setupChat = quickPhraseSender;
        this.$fragmentActivity = fragmentActivity;
        this.$it = voiceApplication;
        this.$targetUserId = str;
    }

    @Override
    public final Object invoke(Object greetingItem) {
        // Throws ClassCastException for anything other than a GreetingItem; null passes the cast
        // and is forwarded as is.
        GreetingItem greetingItem2 = (GreetingItem) greetingItem;
        LantaRenStatusProvider.ChatActions.QuickPhraseSender quickPhraseSender = this.$this_setupChat;
        FragmentActivity activity = this.$fragmentActivity;
        GreetingSheetLoader.sendSelectedGreeting(this.$dialog, quickPhraseSender, activity, this.$it, this.$targetUserId, greetingItem2);
        // Unit is returned because the Function1 contract requires a result even though sending
        // produces none.
        return Unit.INSTANCE;
    }
}
