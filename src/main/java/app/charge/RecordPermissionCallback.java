/*
 * Handles two one-argument callbacks selected by caseIndex. Case 0 receives a RechargeOrderDto,
 * bumps the shared counter in ChargeEntryHelper.stateFlow and reloads the first-charge data. Case
 * 1 receives a permission-request result map and starts the audio recorder only when the bottom
 * sheet is still current, no room is active and the microphone permission was granted, showing a
 * toast if starting fails.
 */
package app.charge;

import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;

import app.media.AudioPlayerRecorder;
import app.moment.comment.MomentUtils;
import app.room.RoomManager;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.RechargeOrderDto;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.LongRef;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.ResultKt;

public final class RecordPermissionCallback extends Lambda implements Function1 {
    /**
     * 0 for the first-charge reload, 1 for the recording start; the fields below hold different
     * types in each case.
     */
    public final int caseIndex;
    public final Object flag;
    public final Object lifecycleOwner;
    public final Object recorderState;
    public final Object recorder;
    public final VoiceApplication application;
    public final String roomId;

    /**
     * Case 0: the two flags go into flag and lifecycleOwner, the view into recorderState and the
     * dialog fragment into recorder.
     */
    public RecordPermissionCallback(BooleanRef booleanRef, BooleanRef booleanRef2, FirstChargeView firstChargeView, FirstChargeDialogFragment firstChargeDialogFragment, VoiceApplication voiceApplication, String str) {
        super(1);
        this.caseIndex = 0;
        this.flag = booleanRef;
        this.lifecycleOwner = booleanRef2;
        this.recorderState = firstChargeView;
        this.recorder = firstChargeDialogFragment;
        this.application = voiceApplication;
        this.roomId = str;
    }

    /**
     * Case 1: recorderState is the LongRef that receives the start time and recorder is the
     * ObjectRef holding the AudioPlayerRecorder.
     */
    public RecordPermissionCallback(BottomSheetDialog sheet, VoiceApplication voiceApplication, String str, LifecycleOwner owner, LongRef longRef, ObjectRef objectRef) {
        super(1);
        this.caseIndex = 1;
        this.flag = sheet;
        this.application = voiceApplication;
        this.roomId = str;
        this.lifecycleOwner = owner;
        this.recorderState = longRef;
        this.recorder = objectRef;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        switch (i) {
            case 0:
                // The order value is only null-checked; its contents are not used.
                Intrinsics.checkNotNullParameter((RechargeOrderDto) obj, "it");
                MutableStateFlow mutableStateFlow = ChargeEntryHelper.stateFlow;
                // Raises the counter by one, for example from 2 to 3, so collectors of the flow
                // see a new value.
                mutableStateFlow.setValue(((Number) mutableStateFlow.getValue()).intValue() + 1);
                VoiceApplication voiceApplication = this.application;
                ((FirstChargeDialogFragment) this.recorder).loadFirstCharge((BooleanRef) this.flag, (BooleanRef) this.lifecycleOwner, (FirstChargeView) this.recorderState, (FirstChargeDialogFragment) this.recorder, voiceApplication, this.roomId);
                return kotlin.Unit.INSTANCE;
            default:
                Map permissions = (Map) obj;
                Intrinsics.checkNotNullParameter(permissions, "result");
                // Nothing happens when the sheet is no longer the current one for this application
                // and room.
                boolean current = MomentUtils.isDialogCurrent((BottomSheetDialog) this.flag, this.application, this.roomId, (LifecycleOwner) this.lifecycleOwner);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (current) {
                    RoomManager roomManager = RoomManager.instance;
                    // Recording starts only outside a room and after the microphone permission was granted
                    if (RoomManager.currentRoomId == null && Intrinsics.areEqual(permissions.get("android.permission.RECORD_AUDIO"), Boolean.TRUE)) {
                        LongRef longRef = (LongRef) this.recorderState;
                        ObjectRef recorderRef = (ObjectRef) this.recorder;
                        Object outcome;
                        try {
                            // The start time is stored before startRecording, so it stays set even
                            // if starting throws.
                            longRef.element = SystemClock.elapsedRealtime();
                            ((AudioPlayerRecorder) recorderRef.element).startRecording();
                            outcome = unit;
                        } catch (Throwable th) {
                            outcome = ResultKt.createFailure(th);
                        }
                        // Any Throwable from the start call, including one from a null recorder
                        // reference, ends up as a failure and shows a toast instead of
                        // propagating.
                        Throwable failure = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                        if (failure != null) {
                            AppToast.INSTANCE.show("无法开始录音，请检查麦克风权限");
                        }
                    }
                }
                return unit;
        }
    }
}
