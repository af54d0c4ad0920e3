/*
 * Adapts a greeting choice into a one-argument Kotlin function. invoke receives the chosen
 * GreetingItem and hands it to GreetingSheetLoader.sendSelectedGreeting, together with the bottom
 * sheet dialog, quick phrase sender, activity, application and user id captured at construction.
 */
package app.inbox;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GreetingItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class GreetingPicker extends FunctionReferenceImpl implements Function1 {
	public final BottomSheetDialog dialog;
	public final FragmentActivity activity;
	public final VoiceApplication application;
	public final LantaRenStatusProvider.ChatActions.QuickPhraseSender sender;
	public final String userId;

	public GreetingPicker(BottomSheetDialog bottomSheetDialog, LantaRenStatusProvider.ChatActions.QuickPhraseSender quickPhraseSender, FragmentActivity fragmentActivity, VoiceApplication voiceApplication, String userId) {
		// Kotlin's function-reference support uses arity 1, the owner class, the name and the
		// signature string to describe this callable; the signature lists its arguments in the
		// same order that invoke passes them.
		super(1, GreetingSheetLoader.class, "select", "invokeSuspend$select(Lcom/google/android/material/bottomsheet/BottomSheetDialog;Lcom/tencent/qcloud/tuikit/tuichat/util/LantaRenStatusProvider$ChatActions$QuickPhraseSender;Landroidx/fragment/app/FragmentActivity;Lcom/brinobex/voice/VoiceApplication;Ljava/lang/String;Lcom/brinobex/voice/core/network/GreetingItem;)V", 0);
		this.dialog = bottomSheetDialog;
		this.sender = quickPhraseSender;
		this.activity = fragmentActivity;
		this.application = voiceApplication;
		this.userId = userId;
	}

	@Override // Function1
	public final Object invoke(Object obj) {
		GreetingItem greetingItem = (GreetingItem) obj;
		// A null item throws before anything is sent.
		Intrinsics.checkNotNullParameter(greetingItem, "p0");
		GreetingSheetLoader.sendSelectedGreeting(this.dialog, this.sender, this.activity, this.application, this.userId, greetingItem);
		return Unit.INSTANCE;
	}
}
