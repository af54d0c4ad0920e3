/*
 * Re-runs the first-charge load each time the observed lifecycle owner reaches the resumed state.
 * The six values are captured once in the constructor and passed unchanged on every resume, and
 * the dialog fragment is both the receiver of the call and one of its arguments.
 */
package app.charge;

import androidx.lifecycle.LifecycleOwner;

import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class ChargeLifecycleObserver implements DefaultLifecycleObserver {
    public final BooleanRef joinFlag;
    public final BooleanRef sendFlag;
    public final FirstChargeView chargePanel;
    public final FirstChargeDialogFragment walletController;
    public final VoiceApplication application;
    public final String roomId;

    public ChargeLifecycleObserver(BooleanRef booleanRef, BooleanRef booleanRef2, FirstChargeView firstChargeView, FirstChargeDialogFragment firstChargeDialogFragment, VoiceApplication voiceApplication, String str) {
        this.joinFlag = booleanRef;
        this.sendFlag = booleanRef2;
        this.chargePanel = firstChargeView;
        this.walletController = firstChargeDialogFragment;
        this.application = voiceApplication;
        this.roomId = str;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        BooleanRef joinRef = this.joinFlag;
        BooleanRef booleanRef = this.sendFlag;
        VoiceApplication app = this.application;
        this.walletController.loadFirstCharge(joinRef, booleanRef, this.chargePanel, this.walletController, app, this.roomId);
    }
}
