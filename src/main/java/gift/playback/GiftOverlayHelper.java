/*
 * Takes a gift event as JSON, checks that the context leads to a live activity and that the event
 * is playable, then queues it on that activity's GiftPlaybackQueue. Events are kept per activity
 * in insertion order, capped at 12, and are dispatched right away only while the activity is at
 * least RESUMED. Every rejected case returns silently.
 */
package gift.playback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.ranges.VoiceUtils;
import app.lantaren.ui.LantaRenGiftIm;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public abstract class GiftOverlayHelper {
    // One playback queue per activity
    public static final LinkedHashMap activeOverlays = new LinkedHashMap();

    public static void show(Context context, String eventJson) {
        Activity activity;
        // Unwrap context wrappers until the hosting activity is reached
        while (true) {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                break;
            }
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        LifecycleOwner lifecycleOwner = null;
        if (activity instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) activity;
        }
        // Activities that are not LifecycleOwners, are finishing or are destroyed get nothing,
        // since the queue needs a live lifecycle owner.
        if (lifecycleOwner == null || activity.isFinishing() || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Object result;
        try {
            result = VoiceUtils.parseGiftMessage(new JSONObject(eventJson));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A Failure result is treated as no event and ends the call.
        LantaRenGiftIm lantaRenGiftIm = (LantaRenGiftIm) (!(result instanceof Failure) ? result : null);
        if (lantaRenGiftIm == null) {
            return;
        }
        // Only events with a blank roomId continue; any event carrying a room id is dropped here.
        if (!StringsKt.isBlank(lantaRenGiftIm.roomId)) {
            return;
        }
        String eventId = lantaRenGiftIm.eventId;
        // Events without an id, or whose expiry time is now or earlier, are dropped.
        if (StringsKt.isBlank(eventId) || lantaRenGiftIm.expiresAtMs <= System.currentTimeMillis()) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        if (frameLayout == null) {
            return;
        }
        LinkedHashMap linkedHashMap = activeOverlays;
        Object obj2 = linkedHashMap.get(activity);
        if (obj2 == null) {
            GiftPlaybackQueue giftPlaybackQueue = new GiftPlaybackQueue(activity, lifecycleOwner, frameLayout);
            linkedHashMap.put(activity, giftPlaybackQueue);
            obj2 = giftPlaybackQueue;
        }
        GiftPlaybackQueue giftPlaybackQueue2 = (GiftPlaybackQueue) obj2;
        LinkedHashMap pending = giftPlaybackQueue2.pending;
        // Keep at most 12 pending events, dropping the oldest one
        if (pending.size() >= 12 && !pending.containsKey(eventId)) {
            Set keySet = pending.keySet();
            pending.remove(CollectionsKt.first(keySet));
        }
        pending.put(eventId, lantaRenGiftIm);
        // Below RESUMED the event only waits in pending; dispatchPending is not called here.
        if (giftPlaybackQueue2.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            giftPlaybackQueue2.dispatchPending();
        }
    }
}
