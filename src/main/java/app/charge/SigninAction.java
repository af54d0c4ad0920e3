/*
 * Packs several unrelated deferred actions into one zero-argument Kotlin function chosen by
 * switching_field, with six untyped slots whose meaning depends on the case. invoke casts the
 * slots back and then forwards them to a helper, starts a coroutine, runs a one-shot dismiss,
 * stops an audio recorder, or opens a wallet list dialog. Every case returns Unit. A wrong slot
 * type fails with ClassCastException only when invoke runs, so the constructor arguments must be
 * in the order the chosen case casts them.
 */
package app.charge;

import app.callbacks.DispatchRunnable;
import app.checkin.CheckinLoader;
import app.gift2.GiftPurchaser;
import app.guild.GuildActionFunction;
import app.media.AudioPlayerRecorder;
import app.profile.ProfilePageHelper;
import app.startup.SheetHost;
import app.wallet.WalletApiLegacy;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import ui.home.DesignPageFragment;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GiftItem;

import java.util.WeakHashMap;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SigninAction extends Lambda implements Function0 {
    /**
     * 0 loads check-in, 1 buys a gift, 2 dismisses a sheet, 3 stops the recorder, and any other
     * value opens the wallet dialog.
     */
    public final int switching_field;

    public final Object third;

    public final Object fourth;

    public final Object first;

    public final Object fifth;

    public final Object second;

    public final Object sixth;

    /**
     * Fixes case 1 and stores its arguments in the slots case 1 reads: item in first, the guild
     * function in second, owner in third, application in fourth, the string in fifth and the
     * fragment in sixth.
     */
    public SigninAction(LifecycleOwner owner, VoiceApplication application, GiftItem item, String str, GuildActionFunction guildActionFunction, DesignPageFragment designPageFragment) {
        super(0);
        this.switching_field = 1;
        this.third = owner;
        this.fourth = application;
        this.first = item;
        this.fifth = str;
        this.second = guildActionFunction;
        this.sixth = designPageFragment;
    }

    /**
     * Stores the arguments in first through sixth, in order; the caller picks the case with i.
     */
    public SigninAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        super(0);
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0: {
                LifecycleOwner owner = (LifecycleOwner) this.third;
                VoiceApplication voiceApplication = (VoiceApplication) this.fourth;
                BooleanRef booleanRef = (BooleanRef) this.first;
                FragmentActivity activity = (FragmentActivity) this.sixth;
                // The shared BooleanRef and the dialog are passed through unchanged to
                // CheckinLoader.load, which does the work.
                CheckinLoader.load(booleanRef, (CheckinDialogView) this.second, owner, voiceApplication, (String) this.fifth, activity);
                return Unit.INSTANCE;
            }
            case 1: {
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) this.third);
                GuildActionFunction guildActionFunction = (GuildActionFunction) this.second;
                VoiceApplication voiceApplication = (VoiceApplication) this.fourth;
                DesignPageFragment designPageFragment = (DesignPageFragment) this.sixth;
                GiftItem giftItem = (GiftItem) this.first;
                String str = (String) this.fifth;
                // The purchase runs in the owner's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed. invoke returns at once without waiting for it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GiftPurchaser(voiceApplication, giftItem, str, guildActionFunction, designPageFragment, null));
                return Unit.INSTANCE;
            }
            case 2: {
                BooleanRef booleanRef = (BooleanRef) this.first;
                // The flag makes the dismiss one-shot: the first call clears it, and later calls
                // find it false and do nothing.
                if (booleanRef.element) {
                    booleanRef.element = false;
                    WeakHashMap dismissedFlags = ProfilePageHelper.dismissedFlags;
                    Boolean value = Boolean.FALSE;
                    DesignPageFragment fragment = (DesignPageFragment) this.second;
                    // The fragment's entry in dismissedFlags is set to false before either dismiss
                    // path runs.
                    dismissedFlags.put(fragment, value);
                    SheetHost sheetHost = (SheetHost) this.fifth;
                    View sheetView = (View) this.third;
                    View overlayView = (View) this.fourth;
                    // With both views present, the sheet slides right by its own width while the
                    // overlay fades, both over 180 ms, and the rest runs in the slide's end
                    // action. Otherwise the overlay, if any, is hidden and the dismiss finishes at
                    // once.
                    if (sheetView != null && overlayView != null) {
                        // slide the sheet out and fade the overlay before finishing
                        ViewPropertyAnimator animator = sheetView.animate().translationX(sheetView.getWidth()).setDuration(180L);
                        View view = (View) this.sixth;
                        animator.withEndAction(new DispatchRunnable(12, overlayView, view, sheetHost, fragment)).start();
                        overlayView.animate().alpha(0.0f).setDuration(180L).start();
                    } else {
                        if (overlayView != null) {
                            overlayView.setVisibility(View.GONE);
                        }
                        sheetHost.setEnabled(false);
                        ProfilePageHelper.completeDismiss(fragment);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3:
                // Runs only while the shared flag is false.
                if (!((BooleanRef) this.first).element) {
                    ObjectRef objectRef = (ObjectRef) this.second;
                    Object obj2 = objectRef.element;
                    // An unset recorder throws UninitializedPropertyAccessException naming
                    // recorder, as a Kotlin lateinit read would.
                    if (obj2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recorder");
                        throw null;
                    }
                    ((AudioPlayerRecorder) obj2).stopRecording(false);
                    // Re-read before stopPlayback, with the same check.
                    Object obj3 = objectRef.element;
                    if (obj3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recorder");
                        throw null;
                    }
                    ((AudioPlayerRecorder) obj3).stopPlayback();
                    ((ObjectRef) this.third).element = null;
                    ((ObjectRef) this.fourth).element = null;
                    ((ImageView) this.fifth).setVisibility(View.GONE);
                    ((TextView) this.sixth).setText("");
                }
                return Unit.INSTANCE;
            default:
                // Forwards all six slots, in order, to WalletApiLegacy.showThemedStringListDialog.
                WalletApiLegacy.showThemedStringListDialog((TextView) this.first, (EditText) this.second, (LongRef) this.third, (ObjectRef) this.fourth, (IntRef) this.fifth, (View) this.sixth);
                return Unit.INSTANCE;
        }
    }
}
