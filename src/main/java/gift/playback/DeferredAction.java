/*
 * Runnable that carries up to two captured objects and a flag; run() casts them according to kind
 * and hands them to one of seven actions. These are timing out a gift playback attempt, loading an
 * animation file, deferring a room engine call, delivering a chat message result, playing a seat
 * animation, reporting a streaming asset path, or finishing a room menu setting. The convenience
 * constructors reorder their arguments into the (kind, first, second, flag) layout, so each branch
 * must read its values from the same slots its constructor fills.
 */
package gift.playback;

import android.text.TextUtils;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.brinobex.voice.core.common.AppToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import app.bridge.MultiTypeHolder;
import app.gift.svga.AnimationCallback;
import app.gift.svga.AnimationView;
import app.tornerix.DataReporter;
import app.permission.ActionLambda;
import app.callback.ResultCallback;
import app.lantaren.ui2.RoomMenuSheet;
import app.callbacks2.SeatGridItemView;
import aiagent.TaskCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Runnable whose action is selected by {@code kind}, working on the captured values. */
public final class DeferredAction implements Runnable {
    /**
     * Selects the branch of run(); kinds 0 to 5 have their own case, and every other value falls
     * to the menu-setting branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public DeferredAction(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Kind 5: the token goes in first, the callback in second, and inviterApply becomes the flag.
     */
    public DeferredAction(boolean inviterApply, ResultCallback callback, String token) {
        this(5, token, callback, inviterApply);
    }

    public DeferredAction(TUIRoomEngineImpl engine, String roomId, boolean openSpeaker) {
        this(2, roomId, engine, openSpeaker);
    }

    public DeferredAction(RoomMenuSheet sheet, boolean success, String errorMessage) {
        this(6, errorMessage, sheet, success);
    }

    /**
     * Kind 1: the view goes in first and the file in second, so run() reads them in that order.
     */
    public DeferredAction(boolean restart, AnimationView svgaView, File assetFile) {
        this(1, svgaView, assetFile, restart);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String str = (String) first;
                Intrinsics.checkNotNullParameter(str, "$phase");
                GiftPlaybackAttempt giftPlaybackAttempt = (GiftPlaybackAttempt) second;
                Intrinsics.checkNotNullParameter(giftPlaybackAttempt, "this$0");
                Log.w("GiftPlayback", "timeout phase=" + str + " " + giftPlaybackAttempt.description);
                // With the flag set, a present fallback task replaces stopping; without the flag,
                // or when no fallback exists, the attempt stops with ERROR.
                ActionLambda actionLambda = flag ? giftPlaybackAttempt.fallbackTask : null;
                if (actionLambda != null) {
                    actionLambda.invoke();
                    break;
                } else {
                    giftPlaybackAttempt.stop(PlaybackResult.ERROR);
                    break;
                }
            }
            case 1: {
                AnimationView animationView = (AnimationView) first;
                Intrinsics.checkNotNullParameter(animationView, "this$0");
                File file = (File) second;
                // A set flag skips the file and reports a retry with -1 at once; the callback must
                // be a TaskCallback or the cast throws.
                if (flag) {
                    AnimationCallback callback = animationView.getCallback();
                    if (callback != null) {
                        ((TaskCallback) callback).onRetry(-1);
                    }
                } else {
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    FileInputStream fileInputStream = null;
                    try {
                        File file2 = new File(absolutePath);
                        // A missing file leaves the stream null, and so does an open failure,
                        // which is only logged; both cases lead to the retry report below.
                        if (file2.exists()) {
                            fileInputStream = new FileInputStream(file2);
                        }
                    } catch (FileNotFoundException e) {
                        Log.i("SVGAAnimationView", " " + e.getLocalizedMessage());
                    }
                    if (fileInputStream == null) {
                        Log.e("SVGAAnimationView", "InputStream is null");
                        AnimationCallback callback2 = animationView.getCallback();
                        if (callback2 != null) {
                            ((TaskCallback) callback2).onRetry(-1);
                            break;
                        }
                    } else {
                        // Decoding starts from the opened stream. One of two metric codes is then
                        // reported, chosen by whether the room id is non-empty and starts with
                        // "voice_".
                        animationView.parser.decodeFromInputStream(fileInputStream, "", new MultiTypeHolder(10, animationView), true, null, "");
                        DataReporter.reportKeyMetric(!TextUtils.isEmpty(animationView.getRoomId()) && StringsKt.startsWith(animationView.getRoomId(), "voice_", false) ? 191022 : 190022);
                        break;
                    }
                }
                break;
            }
            case 2: {
                String str2 = (String) first;
                boolean z = flag;
                TUIRoomEngineImpl.runDeferred((TUIRoomEngineImpl) second, str2, z);
                break;
            }
            case 3:
                ChatPresenter.onMessageResult((ChatPresenter) first, (TUIMessageBean) second, flag);
                break;
            case 4: {
                SeatGridItemView seatGridItemView = (SeatGridItemView) first;
                Intrinsics.checkNotNullParameter(seatGridItemView, "this$0");
                SVGAImageView svgaView = (SVGAImageView) second;
                Intrinsics.checkNotNullParameter(svgaView, "$target");
                seatGridItemView.playSvga(svgaView, flag);
                break;
            }
            case 5: {
                // A set flag returns the token with the StreamingAssets suffix as a success;
                // otherwise an empty path and a failure are reported.
                if (flag) {
                    String token = (String) first;
                    ResultCallback callback = (ResultCallback) second;
                    callback.onResult(token + "/StreamingAssets", true, false);
                } else {
                    ((ResultCallback) second).onResult("", false, false);
                }
                break;
            }
            default: {
                RoomMenuSheet sheet = (RoomMenuSheet) second;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Clears the confirming mark first. A failure with a null message falls back to
                // the fixed failure text, and the menus are refreshed whatever the outcome.
                sheet.confirming = false;
                String message = (String) first;
                AppToast.INSTANCE.show(flag ? "设置成功" : (message != null ? message : "设置失败，请重试"));
                sheet.refreshMenus();
                break;
            }
        }
    }
}
