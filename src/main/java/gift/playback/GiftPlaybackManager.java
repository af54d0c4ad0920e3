/*
 * Schedules a room's gift effects. An accepted event either joins an open batch group or starts a
 * JobGroup; a group with a full-screen asset queues a FullJob, and the single full-screen slot
 * (currentAttempt) plays those jobs one at a time. When a group finishes other than cancelled, its
 * events move to a bounded track queue that runs at most two flying attempts at once. After queue
 * changes, updatePreloads keeps up to two upcoming assets loading in the shared GiftAssetCache.
 * reset increments generation so attempts from before it skip their finish callbacks; release
 * calls reset and turns the manager off for good.
 */
package gift.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffects;
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy;

import app.gift.video.GiftVideoController;
import app.textfield.AttachStateListener;
import app.ui.common.DispatchingLambda;
import app.lantaren.ui.SeatRectResolver;
import app.lantaren.ui.LantaRenGiftIm;


import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class GiftPlaybackManager {
    /**
     * Shared cap for pendingEvents and fullScreenQueue; when either is full, its oldest entry is
     * dropped to make room.
     */
    private static  final int MAX_PENDING_EVENTS = 12;

    /**
     * Most coalescing groups held at once; a new batch beyond this is ignored, not played.
     */
    private static final int MAX_GROUPS = 128;

    /**
     * Most track attempts running at once, enforced in drainPending.
     */
    private final int MAX_PARALLEL = 2;

    /**
     * Most assets preloading at a time in updatePreloads.
     */
    private final int MAX_ASSETS = 2;

    /**
     * Two minutes: expiry for a group whose event has no positive expiresAtMs, and the lifetime of
     * events built by playAsset.
     */
    private static final long DEFAULT_EVENT_TTL_MS = 120_000L;

    // ============= fields ===============
    public final FrameLayout container;

    public final String roomId;

    /**
     * Checked both on arrival and again before an attempt starts; false drops the event or job
     * instead of holding it.
     */
    public final Function0<Boolean> canPlay;

    public final Function2<String, String, RectF> rectProvider;

    public final GiftVideoController overlay;

    /**
     * Rect source that attempts use when actionOutSide is true.
     */
    public final Function2<String, String, RectF> trackAnchor;

    /**
     * Main-looper handler on which attempts post and remove their timeout tasks.
     */
    public final Handler mainHandler;

    /**
     * Cache shared by every manager in the process, created lazily in the constructor.
     */
    public final GiftAssetCache resourceLoader;

    public final SharedPreferences prefs;

    public final PreferenceChangeDispatcher prefsListener;

    /**
     * FullJob entries waiting for the single full-screen slot, oldest first.
     */
    public final ArrayDeque fullScreenQueue;

    /**
     * Events waiting for one of the MAX_PARALLEL track slots.
     */
    public final ArrayDeque pendingEvents;

    public final LinkedHashSet runningAttempts;

    /**
     * Coalesce key to JobGroup, filled only for PER_BATCH events that have a batch id.
     */
    public final LinkedHashMap groups;

    /**
     * Asset key (checksum or URL) to the cancellable preload started for it.
     */
    public final LinkedHashMap assetTasks;

    public final AttachStateListener attachListener;

    /**
     * Incremented by reset; each attempt stores the value current when it was built.
     */
    public long generation;

    public boolean released;

    /**
     * Full-screen attempt in progress, or null when the slot is free.
     */
    public GiftPlaybackAttempt currentAttempt;

    // =============构造函数===============
    public GiftPlaybackManager(FrameLayout container, String roomId,
       Function0<Boolean> canPlay, Function2<String, String, RectF> rectProvider,
       SeatRectResolver trackAnchor, int bitmask) {
        super();
        Function2 anchor = trackAnchor;
        GiftVideoController popup = new GiftVideoController(container);
        // Bit 0x20 of the mask selects the default track anchor
        if ((bitmask & 32) != 0) {
            anchor = rectProvider;
        }

        this.container = container;
        this.roomId = roomId;
        this.canPlay = canPlay;
        this.rectProvider = rectProvider;
        this.overlay = popup;
        this.trackAnchor = anchor;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Double-checked creation: the unlocked read skips the lock once an instance exists, and
        // the locked re-read stops two racing managers from each building a cache.
        Object lock = GiftAssetCache.memoryCache;
        Context context = this.container.getContext();
        GiftAssetCache assets = GiftAssetCache.instance;
        if (assets == null) {
            synchronized (lock) {
                assets = GiftAssetCache.instance;
                if (assets == null) {
                    assets = new GiftAssetCache(context);
                    GiftAssetCache.instance = assets;
                }
            }
        }

        this.resourceLoader = assets;
        // Mode 0 is private mode; attempts read the block_sound flag from this same file.
        this.prefs = this.container.getContext().getSharedPreferences("voice_room_local", 0);
        this.prefsListener = new PreferenceChangeDispatcher(0, this);
        this.fullScreenQueue = new ArrayDeque();
        this.pendingEvents = new ArrayDeque();
        this.runningAttempts = new LinkedHashSet();
        this.groups = new LinkedHashMap();
        this.assetTasks = new LinkedHashMap();
        this.attachListener = new AttachStateListener(2, this);
        // The listeners are removed again only by release.
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        this.container.addOnAttachStateChangeListener(this.attachListener);
    }


    /**
     * The form with the default track anchor (the rect provider, bit 0x20): the global gift
     * overlay outside rooms builds its display this way.
     */
    public GiftPlaybackManager(FrameLayout container, String roomId,
       Function0<Boolean> canPlay, Function2<String, String, RectF> rectProvider) {
        this(container, roomId, canPlay, rectProvider, null, 32);
    }

    /** Plays one gift event, under the name the overlay queue uses: see onEvent. */
    public final void play(LantaRenGiftIm event) {
        onEvent(event);
    }

    /** Stops every playback and drops what is queued, keeping the manager usable: see reset. */
    public final void stop() {
        reset();
    }

    // =============成员函数===============
    public final void reset() {
        // Incrementing first means every attempt stopped below sees a new generation and skips
        // onFinished, so no finish callback refills the queues being cleared.
        ++this.generation;
        LinkedHashMap assetTasks = this.assetTasks;
        for (CancellableCallback task : (Collection<CancellableCallback>) assetTasks.values()) {
            task.cancelled.set(true);
        }

        assetTasks.clear();
        this.fullScreenQueue.clear();
        this.pendingEvents.clear();
        Collection groupValues = this.groups.values();
        for (JobGroup group : (Collection<JobGroup>) groupValues) {
            group.events.clear();
            // Emptied and closed groups make any later finishGroup on them a no-op.
            group.closed = true;
        }

        GiftPlaybackAttempt currentAttack = this.currentAttempt;
        this.currentAttempt = (GiftPlaybackAttempt) null;
        Set running = this.runningAttempts;
        // Running attempts are copied and the set is cleared before they are stopped.
        List attempts = CollectionsKt.toList(running);
        running.clear();

        if (currentAttack != null) {
            currentAttack.stop(PlaybackResult.CANCELLED);
        }

        for (GiftPlaybackAttempt attempt : (List<GiftPlaybackAttempt>) attempts) {
            attempt.stop(PlaybackResult.CANCELLED);
        }

        // The popup is dismissed unconditionally, even if a stop above already did so.
        GiftVideoController overlay = this.overlay;
        ((FrameLayout) overlay.primary).removeOnLayoutChangeListener((LayoutChangeDispatcher) overlay.tertiary);
        ((PopupWindow) overlay.secondary).dismiss();
    }

    public final void release() {
        if (this.released) {
            return;
        }

        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        this.container.removeOnAttachStateChangeListener(this.attachListener);
        // released is set before reset, so playNextFullScreen, drainPending, updatePreloads and
        // onEvent do nothing from here on.
        this.released = true;
        this.reset();
        // reset only closes groups; release also drops them.
        this.groups.clear();
    }



    public final void finishGroup(JobGroup group, PlaybackResult result) {
        // closed makes the body run once per group.
        if (group.closed) {
            return;
        } else {
            group.closed = true;
            ArrayList events = group.events;
            // Events are copied before the list is cleared; for any result but CANCELLED they go
            // to enqueue, so a completed or failed full-screen effect is still followed by its
            // batch's track effects.
            List partly = CollectionsKt.toList(events);
            events.clear();
            if (result == PlaybackResult.CANCELLED) {
                return;
            } else {
                for (LantaRenGiftIm element : (List<LantaRenGiftIm>) partly) {
                    this.enqueue(element);
                }

            }
        }
    }


    public final void playNextFullScreen() {
        if (released) {
            return;
        } else if (this.currentAttempt != null) {
            this.updatePreloads();
        } else {
            FullJob job = (FullJob) this.fullScreenQueue.pollFirst();
            if (job == null) {
                this.updatePreloads();
            } else if (canPlay.invoke() && !isExpired(job.event)) {
                DispatchingLambda onFinished = new DispatchingLambda(8, this, job);
                (currentAttempt = new GiftPlaybackAttempt(this, job.event, job.asset, false, (kotlin.jvm.functions.Function1) onFinished)).start();
                this.updatePreloads();
            } else {
                // An unplayable or expired job cancels its group, dropping its events, and the
                // next job is tried; the recursion is bounded by the queue length, at most 12.
                finishGroup(job.group, PlaybackResult.CANCELLED);
                this.playNextFullScreen();
            }
        }
    }

    public final void drainPending() {
        while (!this.released) {
            Set running = this.runningAttempts;
            // Stops once two track attempts run or nothing is pending; later calls continue from
            // here.
            if (running.size() >= MAX_PARALLEL) {
                break;
            }
            ArrayDeque pending = this.pendingEvents;
            if (pending.isEmpty()) {
                break;
            }
            final LantaRenGiftIm e = (LantaRenGiftIm) pending.removeFirst();
            GiftEffects assets = e.effects;
            GiftEffectAsset asset = assets != null ? assets.getTrack() : null;

            // Events that expired while waiting, or that come up while playback is not allowed,
            // are dropped without any callback.
            if (!isExpired(e) && canPlay.invoke()) {
                final Ref.ObjectRef<GiftPlaybackAttempt> attempt = new Ref.ObjectRef<>();
                // The ref is handed to the finish callback before the attempt exists and is filled
                // in the same expression; the attempt joins runningAttempts before start, so it is
                // counted even if start ends it at once.
                running.add(attempt.element = new GiftPlaybackAttempt(this, e, asset, true, (kotlin.jvm.functions.Function1) new DispatchingLambda(9, this, attempt)));
                attempt.element.start();
            }
        }

        this.updatePreloads();
    }

    public final void enqueue(LantaRenGiftIm event) {
        // Track playback needs effects not explicitly disabled and a policy with track playback
        // enabled.
        if (!Objects.equals(event.effectsEnabled, Boolean.FALSE)) {
            GiftPlaybackPolicy rule = event.playbackPolicy;
            if (rule != null && rule.getTrackEnabled()) {
                GiftEffects effects = event.effects;
                GiftEffectAsset asset;
                if (effects != null) {
                    asset = effects.getTrack();
                } else {
                    asset = null;
                }

                // Accepted: a track asset in SVGA format, or no track asset but a non-blank icon
                // URL for the icon path; any other format is ignored.
                if ((asset == null || Objects.equals(asset.getFormat(), "SVGA"))
                        && (asset != null || !StringsKt.isBlank(event.iconUrl))
                        && !isExpired(event) && canPlay.invoke()) {
                    ArrayDeque pending = this.pendingEvents;
                    // At 12 queued, the oldest pending event is dropped before the new one is
                    // added.
                    if (pending.size() >= MAX_PENDING_EVENTS) {
                        pending.removeFirst();
                    }

                    pending.addLast(event);
                    this.drainPending();
                }
            }
        }
    }

    public final void onEvent(LantaRenGiftIm event) {
        if (this.released) {
            return;
        }

        String rid = event.roomId;
        // A blank event room id matches any room.
        if ((StringsKt.isBlank(rid) || rid.equals(this.roomId)) && this.canPlay.invoke() && !isExpired(event)) {
            GiftPlaybackPolicy rule = event.playbackPolicy;
            if (rule == null) {
                // A missing policy becomes a default one, whose full-screen scope decides
                // coalescing below.
                rule = new GiftPlaybackPolicy();
            }
            Boolean effectsEnabled = event.effectsEnabled;
            boolean effectsDisabled = Objects.equals(effectsEnabled, Boolean.FALSE);
            Long expiresAt = null;
            GiftEffectAsset asset;
            GiftEffects effects;
            // Disabled effects leave asset null, so the group below finishes at once and the event
            // goes to the track queue.
            if (!effectsDisabled && (effects = event.effects) != null) {
                asset = effects.getFullScreen();
            } else {
                asset = null;
            }

            boolean perBatch = Objects.equals(rule.getFullScreenScope(), "PER_BATCH");
            String batchId = event.batchId;
            boolean coalesce = perBatch && !StringsKt.isBlank(batchId);
            LinkedHashMap groups = this.groups;
            Set entries = groups.entrySet();
            // Entries matching the shared group filter are removed first, so the lookup and the
            // MAX_GROUPS check see only what remains.
            CollectionsKt.removeAll(entries, PlaybackCallbacks.groupEntryFilter);
            String coalesceKey;
            if (coalesce) {
                // E.g. batch b7, gift g1, version 3 and effectsEnabled null give the key
                // b7:g1:3:null.
                coalesceKey = (new StringBuilder()).append(batchId).append(':').append(event.giftId).append(':').append(event.effectVersion).append(':').append(effectsEnabled).toString();
            } else {
                coalesceKey = "";
            }

            JobGroup key;
            if (coalesce) {
                key = (JobGroup) groups.get(coalesceKey);
            } else {
                key = null;
            }

            // An existing group absorbs the event: while open it is buffered, up to 64, to follow
            // the group's full-screen job; once closed it goes straight to enqueue.
            if (key != null) {
                if (!key.closed) {
                    if (key.events.size() < 64) {
                        key.events.add(event);
                    }
                } else {
                    this.enqueue(event);
                }

                return;
            }

            long expiresAtMs = event.expiresAtMs;
            if (expiresAtMs > 0L) {
                expiresAt = expiresAtMs;
            }

            // E.g. expiresAtMs 0 gives the current time plus 120000 ms.
            long groupExpiry = expiresAt != null ? expiresAt : System.currentTimeMillis() + DEFAULT_EVENT_TTL_MS;
            JobGroup group = new JobGroup(groupExpiry);
            if (coalesce) {
                // With 128 groups held, a new batch is dropped without playing anything.
                if (groups.size() >= MAX_GROUPS) {
                    return;
                }
                groups.put(coalesceKey, group);
            }

            group.events.add(event);
            // Without a full-screen asset the group closes at once as COMPLETED, which hands the
            // event to enqueue.
            if (asset == null) {
                this.finishGroup(group, PlaybackResult.COMPLETED);
                return;
            }

            ArrayDeque queue = this.fullScreenQueue;
            if (queue.size() >= MAX_PENDING_EVENTS) {
                // A full queue evicts its oldest job with ERROR, so that job's events still reach
                // the track queue.
                this.finishGroup(((FullJob) queue.removeFirst()).group, PlaybackResult.ERROR);
            }

            queue.addLast(new FullJob(event, asset, group));
            this.playNextFullScreen();
        }
    }


    public final void playAsset(GiftEffectAsset asset, boolean canPlay) {
        // Builds a synthetic event with this room id and a two-minute lifetime and passes it to
        // onEvent; the PER_RECIPIENT scope is not PER_BATCH, so it never coalesces.
        long now = System.currentTimeMillis();
        GiftEffects assets = new GiftEffects(asset, null, asset != null);
        GiftPlaybackPolicy role = new GiftPlaybackPolicy("PER_RECIPIENT", "AFTER_FULLSCREEN", !canPlay, false);
        String roomId = this.roomId;
        this.onEvent(new LantaRenGiftIm("", "", "", "", "", 1, "", "", "", "", roomId, "", "ANIMATED", 0L, now,
                now + DEFAULT_EVENT_TTL_MS, assets, role, null, null));
    }

    public final void updatePreloads() {
        if (this.released) {
            return;
        }
        ArrayDeque queue = this.fullScreenQueue;
        // Full-screen assets come first in queue order, then the track assets of pending events,
        // so the next full-screen effects win the two preload slots.
        ArrayList queued = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queue, 10));
        for (FullJob job : (ArrayDeque<FullJob>) queue) {
            queued.add(job.asset);
        }

        ArrayDeque pending = this.pendingEvents;
        ArrayList tracks = new ArrayList<>();
        for (LantaRenGiftIm it : (ArrayDeque<LantaRenGiftIm>) pending) {
            GiftEffects effects = it.effects;
            GiftEffectAsset track;
            if (effects != null) {
                track = effects.getTrack();
            } else {
                track = null;
            }

            if (track != null) {
                tracks.add(track);
            }
        }

        // Assets are keyed by their checksum, or by URL when the checksum is blank
        List preloads = CollectionsKt.plus(queued, tracks);
        HashSet seen = new HashSet<>();
        ArrayList desired = new ArrayList<>();
        for (Object element : preloads) {
            GiftEffectAsset asset = (GiftEffectAsset) element;
            String key = asset.getSha256();
            if (StringsKt.isBlank(key)) {
                key = asset.getUrl();
            }

            // Duplicates keep their first position, e.g. queue A and pending tracks A, B give [A,
            // B].
            if (seen.add(key)) {
                desired.add(element);
            }
        }

        // Only the first two distinct assets are preloaded.
        Iterable limited = CollectionsKt.take(desired, MAX_ASSETS);
        ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(limited, 10));
        for (GiftEffectAsset asset : (Iterable<GiftEffectAsset>) limited) {
            String key = asset.getSha256();
            if (StringsKt.isBlank(key)) {
                key = asset.getUrl();
            }
            keys.add(key);
        }

        Set desiredKeys = CollectionsKt.toSet(keys);
        LinkedHashMap assetTasks = this.assetTasks;
        ArrayList redundant = new ArrayList<>();
        // Keys are collected before removal because removing during keySet iteration would throw.
        for (Object element : assetTasks.keySet()) {
            if (!desiredKeys.contains((String) element)) {
                redundant.add(element);
            }
        }

        for (String key : (ArrayList<String>) redundant) {
            CancellableCallback task = (CancellableCallback) assetTasks.remove(key);
            if (task != null) {
                task.cancelled.set(true);
            }
        }

        for (GiftEffectAsset asset : (Iterable<GiftEffectAsset>) limited) {
            String key = asset.getSha256();
            if (StringsKt.isBlank(key)) {
                key = asset.getUrl();
            }

            // Keys already loading are left alone, so repeated calls never restart a load.
            if (!assetTasks.containsKey(key)) {
                assetTasks.put(key, this.resourceLoader.load(asset, PlaybackCallbacks.preloadCallback));
            }
        }
    }

    /**
     * Zero or negative expiresAtMs means no expiry; e.g. 1000 with the clock at 2000 is expired,
     * and an exact match counts as expired too.
     */
    public static boolean isExpired(LantaRenGiftIm event) {
        long expiresAt = event.expiresAtMs;
        return expiresAt > 0L && expiresAt <= System.currentTimeMillis();
    }



}
