/*
 * Shows and restores a room's global "fly" text and opens the room a fly points to. It tracks the
 * current room with currentRoomId and a roomVersion counter. It launches and cancels coroutine
 * jobs in one shared scope that runs on the main dispatcher under a SupervisorJob, so a failing
 * child does not cancel its siblings. resetRoom bumps roomVersion and cancels pending jobs.
 * Callers capture the version beforehand and pass it back, so showFlyText can tell whether its
 * request was made for a room that has since been left.
 */
package broadcast;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.brinobex.voice.core.common.AppToast;

import app.tornerix.ClaimDetails;
import app.util3.CommonUtils;
import app.room.FloatingWindowManager;
import app.room.RoomManager;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;

import java.util.HashMap;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScope;

public final class BroadcastController {
    /**
     * Holds only the newest job started by launchFly; each launch replaces it and resetRoom
     * cancels it.
     */
    public static Job flyJob;
    /**
     * Not assigned in this class; resetRoom cancels it and then sets it to null.
     */
    public static Job restoreJob;
    /**
     * Volatile so other threads see the latest value; notifyRestoreFly copies it into a local so
     * its null check and its put use the same value.
     */
    public static volatile String currentRoomId;
    /**
     * Bumped by each resetRoom. A request that captured 4 before a reset that made it 5 fails the
     * equality check in showFlyText.
     */
    public static long roomVersion;
    /**
     * Bumped before each launch, so every FlyMarqueeLoader gets a distinct number: with 2 stored,
     * the next loader gets 3.
     */
    public static long flyCounter;
    public static final CoroutineScope scope;

    static {
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(supervisor.plus(Dispatchers.getMain()));
    }

    /**
     * Opens targetRoomId from the top activity, but only if the captured room id and version still
     * match the current ones. If the target is RoomManager's current room, it shows a toast
     * instead. The senderId of the stored fly is passed on only when navigateToSource is true and
     * that fly's sourceRoomId equals the target; otherwise null is passed.
     */
    public static final void showFlyText(long expectedVersion, String expectedRoomId, String targetRoomId, boolean navigateToSource) {
        // Ignore requests made before the current room was left or re-entered
        if (Intrinsics.areEqual(currentRoomId, expectedRoomId) && roomVersion == expectedVersion) {
            RoomManager roomManager = RoomManager.instance;
            // RoomManager.currentRoomId is a separate field from this class's currentRoomId, which
            // was checked above.
            if (Intrinsics.areEqual(targetRoomId, RoomManager.currentRoomId)) {
                AppToast.INSTANCE.show("你已在该房间");
            } else {
                Activity topActivity = FloatingWindowManager.topActivity;
                if (topActivity != null) {
                    boolean finishing = topActivity.isFinishing();
                    String flyId = null;
                    // A finishing or destroyed activity cannot start navigation, so it is dropped
                    // and nothing opens.
                    if (finishing || topActivity.isDestroyed()) {
                        topActivity = null;
                    }
                    if (topActivity != null) {
                        ClaimDetails currentFly = CommonUtils.deviceInfo;
                        if (currentFly != null) {
                            // Keep the stored fly only when the caller asked for source navigation
                            // and the fly came from the target room.
                            if (!navigateToSource || !Intrinsics.areEqual(currentFly.sourceRoomId, targetRoomId)) {
                                currentFly = null;
                            }
                            if (currentFly != null) {
                                flyId = currentFly.senderId;
                            }
                        }
                        RoomManager.openGiftRoom(topActivity, targetRoomId, flyId);
                    }
                }
            }
        }
    }

    /**
     * Publishes the restore payload through TUICore.notifyEvent. Null text becomes an empty
     * string, and the roomId key is left out when no room is current.
     */
    public static void notifyRestoreFly(long displayMs, String text) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("flyText", text == null ? "" : text);
        map.put("flyDisplayMs", displayMs);
        String roomId = currentRoomId;
        if (roomId != null) {
            map.put("roomId", roomId);
        }
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_RESTORE_GLOBAL_FLY", map);
    }

    /**
     * Cancels the previous fly job before starting a new one, so flyJob always refers to the
     * newest loader. The loader receives the room version and the fly counter captured at launch.
     */
    public static void launchFly(Context context, String str) {
        long version = roomVersion;
        // Increments the counter first and then reads it, so the loader gets the new value.
        long counter = flyCounter = 1L + flyCounter;
        Job job = flyJob;
        if (job != null) {
            job.cancel(null);
        }
        FlyMarqueeLoader loader = new FlyMarqueeLoader(context, str, version, counter, null);
        flyJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
    }

    /**
     * Clears the room-scoped CommonUtils fields and the current room, then bumps roomVersion so
     * that callbacks captured earlier become stale. It then cancels both jobs.
     */
    public static void resetRoom() {
        CommonUtils.crashReporter = null;
        currentRoomId = null;
        roomVersion += 1L;
        CommonUtils.configCache = null;
        CommonUtils.reportSender = null;
        CommonUtils.userInfo = null;
        CommonUtils.sessionHolder = null;
        Job job = flyJob;
        if (job != null) {
            job.cancel(null);
        }
        Job restore = restoreJob;
        if (restore != null) {
            restore.cancel(null);
        }
        restoreJob = null;
    }
}
