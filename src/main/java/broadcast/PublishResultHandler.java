/*
 * Handles the outcome of a broadcast publish as a three-argument Kotlin function taking a key, a
 * room and a BroadcastResult. A published result updates the stored fly state, but only if the
 * room is still the current one. It then always shows a success toast. Rejected, unconfirmed and
 * not-sent results each show their own toast. Any other result type shows nothing. The function
 * always returns Unit.
 */
package broadcast;

import kotlin.jvm.functions.Function3;

import android.os.SystemClock;

import com.brinobex.voice.core.common.AppToast;

import app.dispatch.CrashReporter;
import app.tornerix.ClaimDetails;
import app.util3.CommonUtils;
import app.ui.ShowTipAction;
import app.util.AnalyticsHolder;
import app.room.RoomManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class PublishResultHandler extends Lambda implements Function3 {

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        String key = (String) p1;
        String room = (String) p2;
        BroadcastResult result = (BroadcastResult) p3;
        // The first argument is unused but must still be non-null.
        Intrinsics.checkNotNullParameter(key, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(room, "room");
        Intrinsics.checkNotNullParameter(result, "result");
        boolean z = result instanceof PublishedResult;
        Unit unit = Unit.INSTANCE;
        if (z) {
            RoomManager roomManager = RoomManager.instance;
            // The display state changes only for the room the user is in; the success toast below
            // is shown either way.
            if (Intrinsics.areEqual(RoomManager.currentRoomId, room)) {
                Object outcome;
                // Any throwable in the display update becomes a Result.Failure, so a failure here
                // cannot stop the toast.
                try {
                    CoroutineScope scope = BroadcastController.scope;
                    String displayText = ((PublishedResult) result).current.getText();
                    long displayRemainMs = ((PublishedResult) result).current.getDisplayRemainMs();
                    ClaimDetails flyInfo;
                    // A null text is stored as an empty string.
                    flyInfo = new ClaimDetails(displayText == null ? "" : displayText, displayRemainMs, "0", 0L, 960);
                    CommonUtils.deviceInfo = flyInfo;
                    // A deadline on the elapsed-realtime clock, which ignores wall-clock changes.
                    // For example, now = 100000 ms and remain = 8000 ms gives 108000 ms.
                    CommonUtils.lastTime = SystemClock.elapsedRealtime() + displayRemainMs;
                    BroadcastController.notifyRestoreFly(displayRemainMs, displayText);
                    ShowTipAction onFlyChanged = CommonUtils.configCache;
                    if (onFlyChanged != null) {
                        onFlyChanged.invoke();
                    }
                    outcome = unit;
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                Throwable error = (outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null);
                if (error != null) {
                    // The reporting call is itself guarded, so a failing reporter is swallowed as
                    // well.
                    try {
                        CrashReporter reporter = AnalyticsHolder.reporter;
                        if (reporter != null) {
                            reporter.recordNonFatal("headline.published.display", error);
                        }
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
            }
            AppToast.INSTANCE.show("\u5df2\u53d1\u5e03\u5168\u670d\u5e7f\u64ad");
        } else if (result instanceof RejectedResult) {
            AppToast toast = AppToast.INSTANCE;
            RejectedResult rejected = (RejectedResult) result;
            int code = rejected.code;
            String str;
            // Codes 30040 and 30041 each map to a fixed message. Any other code uses the server
            // message, and falls back to fixed text when that message is empty or only whitespace.
            switch (code) {
                case 30040:
                    str = "\u4fdd\u62a4\u671f\u5185\u672a\u53d1\u5e03\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u6253\u5f00\u5e7f\u64ad";
                    break;
                case 30041:
                    str = "\u5934\u6761\u4ef7\u683c\u5df2\u53d8\u5316\uff0c\u672a\u53d1\u5e03\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u5e7f\u64ad\u786e\u8ba4\u62a5\u4ef7";
                    break;
                default:
                    str = rejected.message;
                    if (StringsKt.isBlank(str)) {
                        str = "\u5e7f\u64ad\u672a\u53d1\u5e03\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u8c03\u6574\u540e\u91cd\u8bd5";
                    }
                    break;
            }
            toast.show(str);
        } else if (result.equals(UnconfirmedResult.INSTANCE)) {
            AppToast.INSTANCE.showLong("\u5e7f\u64ad\u7ed3\u679c\u5f85\u786e\u8ba4\uff0c\u91cd\u65b0\u6253\u5f00\u5e7f\u64ad\u53ef\u6309\u539f\u5185\u5bb9\u786e\u8ba4\uff0c\u8bf7\u52ff\u91cd\u590d\u63d0\u4ea4");
        } else if (result.equals(NotSentResult.INSTANCE)) {
            AppToast.INSTANCE.show("\u5e7f\u64ad\u672a\u53d1\u9001\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u5e7f\u64ad\u91cd\u8bd5");
        }
        return unit;
    }

    /**
     * The arity goes to Lambda; BroadcastModule passes 3.
     */
    public PublishResultHandler(int arity) {
        super(arity);
    }
}
