/*
 * Packs three unrelated roles into one class, chosen by the constructor and recorded in kind: a
 * bounded gift animation queue, a view that follows inset animations by translation, and a flow
 * operator. The operator collects an upstream flow in an adjusted coroutine context. The untyped
 * fields change meaning per role: queue holds an ArrayList, a View or the upstream Flow, and
 * logger holds a Logger2 or a CoroutineContext. Each method reads its fields for one role, so
 * calling it on an instance built for another role fails at a cast or a null field.
 */
package gift.animation;

import app.obvaria.Flow;
import app.obvaria.FlowCollector;
import app.obvaria.RequestFlowContinuation;
import app.obvaria.ObvaRiaSync;
import app.live.gift2.GiftSendInfo;
import app.ranges.AppUtils;
import app.motion.MotionUtils;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;

import flowimpl.EmitBlock;
import flowimpl.ChannelMarker;
import flowimpl.ProducerMarker;
import flowimpl.FlowBlock;
import flowimpl.FlowBuilders;
import flowimpl.FlowRunner;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import flowcontext.ThreadContextUtils;

import kotlin.Unit;

import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsAnimationCompat;

import logging.Logger2;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import text.StringFormatter;

import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

import androidx.security.crypto.StringBuilders;
import kotlinx.coroutines.CoroutineScopeKt;

public final class GiftPlayQueue implements Flow {
    public final Object queue;
    public Object listener;
    public int playingCount;
    public int capacity;
    public int kind; // 0 = gift animation queue, 1 = inset translation of a view, 2 = flow operator
    public Object logger;
    /**
     * Plays at once while fewer than capacity gifts are playing; otherwise it merges into a queued
     * gift with the same key, or queues it. Example: capacity 2 with two playing, and a queued
     * gift of key K with count 5. Enqueueing K with count 3 leaves one entry of count 8 and adds
     * nothing.
     */
    public void enqueue(GiftSendInfo giftSendInfo) {
        if (this.playingCount < this.capacity) {
            startPlay(giftSendInfo);
            return;
        }
        ArrayList arrayList = (ArrayList) this.queue;
        Iterator it = arrayList.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(((GiftSendInfo) it.next()).buildGiftKey(), giftSendInfo.buildGiftKey())) {
                break;
            } else {
                i++;
            }
        }
        // A queued gift with the same key absorbs the new count
        if (i != -1) {
            GiftSendInfo giftSendInfo2 = (GiftSendInfo) arrayList.get(i);
            giftSendInfo2.count = giftSendInfo.count + giftSendInfo2.count;
            return;
        }
        // Pending gifts jump to the head of the queue; others join the tail.
        if (giftSendInfo.pending) {
            arrayList.add(0, giftSendInfo);
        } else {
            arrayList.add(giftSendInfo);
        }
        // Over 20 queued: drop the last entry that is not pending, else the first one
        if (arrayList.size() > 20) {
            // When walking back from the end, nextIndex after previous is the index of the element
            // just returned. Example: with 21 entries where indexes 19 and 20 are pending and 18
            // is not, index 18 is removed. Each call adds at most one entry and removes at most
            // one, so while only enqueue adds, the list holds at most 20 afterwards.
            ListIterator listIterator = arrayList.listIterator(arrayList.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    i = -1;
                    break;
                } else if (!((GiftSendInfo) listIterator.previous()).pending) {
                    i = listIterator.nextIndex();
                    break;
                }
            }
            if (i != -1) {
                arrayList.remove(i);
            } else {
                arrayList.remove(0);
            }
        }
    }
    /**
     * playingCount rises before logging, so the log shows a count that includes this gift. It is
     * counted even when no listener is set, and within this class only stopPlay lowers it.
     */
    public void startPlay(GiftSendInfo gift) {
        playingCount++;
        ((Logger2) this.logger).log("preparePlay:" + (gift.gift != null ? gift.gift.getResourceURL() : null) + ",currentPlayingCount:" + playingCount);
        AppUtils giftAnimationManagerListener = (AppUtils) this.listener;
        if (giftAnimationManagerListener != null) {
            giftAnimationManagerListener.handleMessage(gift);
        }
    }
    /**
     * Inset role: queue is the view to move. capacity and logger keep their defaults, and
     * playingCount, the translation start, stays 0 unless set from outside.
     */
    public GiftPlayQueue(View view) {
        this.kind = 1;
        this.listener = new int[2];
        this.queue = view;
    }

    /**
     * Queue role: capacity is the most gifts enqueue lets play at once before it starts queuing.
     */
    public GiftPlayQueue(int i) {
        this.kind = 0;
        this.capacity = i;
        this.logger = new Logger2("KitComponent", "GiftAnimationManager");
        this.queue = new ArrayList();
    }
    public Object playLoop(FlowCollector flowCollector, Continuation continuation) {
        Object result = CoroutineScopeKt.coroutineScope(new EmitBlock(null, this, flowCollector), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    /**
     * Operator role: logger holds the extra context, capacity the buffer capacity and playingCount
     * the overflow code read by stateString. queue holds the upstream flow and listener the
     * continuation argument.
     */
    public GiftPlayQueue(RequestFlowContinuation requestFlowContinuation,
            Flow flow, CoroutineContext original, int i, int i2) {
        this.kind = 2;
        this.kind = 2;
        this.logger = original;
        this.capacity = i;
        this.playingCount = i2;
        this.queue = flow;
        this.listener = requestFlowContinuation;
    }

    /**
     * Only the first animation whose type mask has bit 8 set moves the view, and the break ignores
     * any later matches. Its interpolated fraction is passed to lerpInt together with playingCount
     * and 0.
     */
    public void applyTranslation(WindowInsetsCompat windowInsets, List list) {
        for (Object animation : list) {
            WindowInsetsAnimationCompat windowInsetsChange = (WindowInsetsAnimationCompat) animation;
            if ((windowInsetsChange.impl.getTypeMask() & 8) != 0) {
                float lerpInt = MotionUtils.lerpInt( 
                        this.playingCount,
                        windowInsetsChange.impl.getInterpolatedFraction(),
                        0);
                View view = (View) this.queue;
                view.setTranslationY(lerpInt);
                break;
            }
        }
    }
    /**
     * Drops every queued gift and resets the count to 0 without waiting for running plays; the
     * listener, if set, is told to release.
     */
    public void stopPlay() {
        ((Logger2) this.logger).log(StringFormatter.concat(this.playingCount, "stopPlay:currentPlayingCount:"));
        this.playingCount = 0;
        ((ArrayList) this.queue).clear();
        AppUtils giftAnimationManagerListener = (AppUtils) this.listener;
        if (giftAnimationManagerListener != null) {
            giftAnimationManagerListener.release();
        }
    }
    /**
     * Lists only settings that differ from their defaults: an empty context, capacity -3 and
     * overflow code 1. Example: capacity 64, code 1 and an empty context give
     * GiftPlayQueue[capacity=64].
     */
    public String stateString() {
        ArrayList arrayList = new ArrayList(4);
        CoroutineContext coroutineContext = (CoroutineContext) this.logger;
        if (coroutineContext != EmptyCoroutineContext.INSTANCE) {
            arrayList.add("context=" + coroutineContext);
        }
        int i = this.capacity;
        if (i != -3) {
            arrayList.add("capacity=" + i);
        }
        int i2 = this.playingCount;
        if (i2 != 1) {
            arrayList.add("onBufferOverflow=".concat(LogMessageBuilder.overflowName(i2)));
        }
        return StringBuilders.appendClosing(new StringBuilder().append(getClass().getSimpleName()).append('['),
                CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null), ']');
    }
    @Override
    public Object process(FlowCollector flowCollector, Continuation continuation) {
        // The direct paths are tried only when capacity is -3; any other capacity goes straight to
        // the buffered path at the end.
        if (this.capacity == -3) {
            CoroutineContext context = continuation.getContext();
            CoroutineContext coroutineContext2 = (CoroutineContext) this.logger;
            // Copyable elements are merged into a copy; the rest are added with plus.
            CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(context, coroutineContext2);
            // Same context: collect directly
            if (Intrinsics.areEqual(newContext, context)) {
                Object playLoop2 = playLoop(flowCollector, continuation);
                if (playLoop2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return playLoop2;
                }
                return Unit.INSTANCE;
            }
            // Same interceptor: switch context without dispatching
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            if (Intrinsics.areEqual(newContext.get(key), context.get(key))) {
                // Collectors marked as channel or producer are used as they are. Others are
                // wrapped together with the caller's context before the block runs in newContext.
                FlowCollector notReplayedException = flowCollector instanceof ChannelMarker || flowCollector instanceof ProducerMarker
                        ? flowCollector : new ObvaRiaSync(flowCollector, continuation.getContext());
                FlowBlock giftPlayQueue_collectBlock_1 = new FlowBlock(this, null);
                Object result = FlowBuilders.withContextUndispatched(newContext, notReplayedException,
                        ThreadContextUtils.threadContextElements(newContext), giftPlayQueue_collectBlock_1, continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when capacity is not -3 or the interceptor differs; runs FlowRunner inside a
        // fresh coroutineScope.
        Object playLoop3 = CoroutineScopeKt.coroutineScope(new FlowRunner(null, this, flowCollector), continuation);
        if (playLoop3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return playLoop3;
    }
    @Override
    public String toString() {
        // Only the operator role prints its upstream and settings, for example upstream ->
        // GiftPlayQueue[capacity=64]; the other roles fall back to Object.toString.
        switch (this.kind) {
            case 2:
                return this.queue + " -> " + stateString();
            default:
        }
        return super.toString();
    }

}
