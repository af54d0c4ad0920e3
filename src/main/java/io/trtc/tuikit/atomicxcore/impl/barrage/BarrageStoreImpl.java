/*
 * Holds the barrage state of one live room and sends messages into that room through the shared
 * room engine. Incoming text messages and local tips go into messageList, a bounded deque
 * published as a state flow. The send permission lives in allowSendMessage, and custom messages
 * are exposed as customEvent. The lifecycle calls run in room order: beforeEnterRoom registers the
 * observer, afterEnterRoom only logs, and didLeaveRoom empties the list, allows sending again and
 * unregisters the observer. Sends log, report a metric, and pass the engine result to a
 * per-request callback that calls the caller's handler.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage;

import kotlin.collections.ArrayDeque;


import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowKt;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageState;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

import java.util.Map;
import java.util.NoSuchElementException;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class BarrageStoreImpl extends BarrageStore implements RoomLifecycleListener {

    /**
     * Room id that every observer event is matched against; events for any other room are ignored.
     */
    public final String liveId;
    public final TUIRoomEngine roomEngine;
    public final RtcLogger logger;
    /**
     * Upper bound on messageList; each append past it drops the oldest entry first.
     */
    public final int maxMessageCount;
    public final BarrageRoomObserver observer;
    public final CoroutineScope scope;
    public final MutableStateFlow messageList;
    public final MutableStateFlow allowSendMessage;
    public final MutableSharedFlow eventFlow;
    public final SharedFlow customEvent;
    public final BarrageState barrageState;

    public BarrageStoreImpl(String liveID) {
        Intrinsics.checkNotNullParameter(liveID, "liveID");
        TUIRoomEngine roomEngine = TUIRoomEngine.sharedInstance();
        Intrinsics.checkNotNullExpressionValue(roomEngine, "sharedInstance(...)");
        this.liveId = liveID;
        this.roomEngine = roomEngine;
        this.logger = ViewHandleFactory.createHandle("BarrageStoreImpl", "file", "AtomicXCore-Live", "BarrageStoreImpl");
        this.maxMessageCount = 1000;
        this.observer = new BarrageRoomObserver(this);
        // Main dispatcher with a SupervisorJob, so coroutines launched for custom messages run on
        // the main thread and one failing does not cancel the others.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
        this.messageList = StateFlowKt.MutableStateFlow(new ArrayDeque(maxMessageCount));
        this.allowSendMessage = StateFlowKt.MutableStateFlow(true);
        // No replay and no buffer with SUSPEND: an emit waits until every current subscriber has
        // taken the value, and a value emitted with no subscribers is not kept for later ones.
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // Read-only view returned by getCustomMessageEvent, so callers can collect but not emit.
        this.customEvent = kotlinx.coroutines.flow.FlowKt.asSharedFlow(eventFlow);
        // The state wraps these same two flows, so each compareAndSet made here or in the observer
        // is what the state exposes.
        this.barrageState = new BarrageState(messageList, allowSendMessage);
    }

    @Override
    public BarrageState getBarrageState() {
        return barrageState;
    }

    @Override
    public SharedFlow getCustomMessageEvent() {
        return customEvent;
    }

    @Override
    public void beforeEnterRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        RtcLogger logger = this.logger;
        StringBuilder sb = LogMessageBuilder.newBuilder("API: beforeEnterRoom called with roomID=", roomID, ", maxMessageCount=");
        sb.append(maxMessageCount);
        logger.sendLog(0, sb.toString());
        // Registered before entering so no message of the new room is missed; events for other
        // rooms are filtered by liveId.
        roomEngine.addObserver(observer);
    }

    @Override
    public void afterEnterRoom(Object info) {
        Intrinsics.checkNotNullParameter(info, "info");
        RtcLogger logger = this.logger;
        StringBuilder sb = new StringBuilder("API: afterEnterRoom called with info=");
        sb.append(info);
        sb.append(", allowSendMessage=");
        sb.append(((Boolean) ((MutableStateFlow) allowSendMessage).getValue()).booleanValue());
        logger.sendLog(0, sb.toString());
    }

    @Override
    public void didLeaveRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        RtcLogger logger = this.logger;
        StringBuilder sb = LogMessageBuilder.newBuilder("API: didLeaveRoom called with roomID=", roomID, ", messageCount=");
        // Logged before the reset, so the count is that of the room being left.
        sb.append(((ArrayDeque) ((MutableStateFlow) messageList).getValue()).size());
        logger.sendLog(0, sb.toString());
        MutableStateFlow messageFlow = this.messageList;
        boolean success;
        // Reset the message list and the send permission for the next room.
        do {
            MutableStateFlow flow = (MutableStateFlow) messageFlow;
            ArrayDeque current = (ArrayDeque) flow.getValue();
            // An empty deque replaces the old list rather than clearing it in place, which leaves
            // the old value unchanged for anyone still holding it.
            ArrayDeque updated = new ArrayDeque(maxMessageCount);
            success = flow.compareAndSet(current, updated);
        } while (!success);
        MutableStateFlow allowSendFlow = this.allowSendMessage;
        do {
            MutableStateFlow flow = (MutableStateFlow) allowSendFlow;
            boolean current = (boolean) flow.getValue();
            // Sending is allowed again by default, even if the room had disabled it for all users.
            success = flow.compareAndSet((boolean) current, true);
        } while (!success);
        // After this no further room events reach the observer, so the reset state is not filled
        // again by the old room.
        this.roomEngine.removeObserver(observer);
    }

    @Override
    public void sendTextMessage(String textContent, Map extensionInfo, CompletionHandler handler) {
        RtcLogger logger = this.logger;
        String text = "API: sendTextMessage called with text=" + textContent + ", extensionInfo=" + extensionInfo;
        logger.getClass();
        Intrinsics.checkNotNullParameter(text, "message");
        logger.sendLog(0, text);
        // The metric is reported before the send, so failed sends are counted too.
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BARRAGE);
        TUIRoomDefine.RoomTextMessage textMsg = new TUIRoomDefine.RoomTextMessage();
        textMsg.textContent = textContent;
        textMsg.extensionInfo = extensionInfo;
        // The engine reports the outcome to BarrageTextMessageCallback; the sent text is not
        // appended to messageList here.
        roomEngine.sendTextMessage(textMsg, new BarrageTextMessageCallback(this, handler));
    }

    @Override
    public void sendCustomMessage(String businessId, String data, CompletionHandler handler) {
        RtcLogger logger = this.logger;
        String text = "API: sendCustomMessage called with businessID=" + businessId + ", data=" + data;
        logger.getClass();
        Intrinsics.checkNotNullParameter(text, "message");
        logger.sendLog(0, text);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BARRAGE);
        TUIRoomDefine.RoomCustomMessage customMsg = new TUIRoomDefine.RoomCustomMessage();
        customMsg.businessId = businessId;
        customMsg.data = data;
        roomEngine.sendCustomMessage(customMsg, new BarrageCustomMessageCallback(this, handler));
    }

    @Override
    public void appendLocalTip(Barrage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MutableStateFlow messageFlow = this.messageList;
        boolean success;
        // Append the tip, dropping the oldest message once the list is full.
        do {
            MutableStateFlow flow = (MutableStateFlow) messageFlow;
            ArrayDeque current = (ArrayDeque) flow.getValue();
            ArrayDeque updated = new ArrayDeque(current);
            if (updated.size() >= maxMessageCount) {
                if (updated.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                updated.removeFirst();
            }
            updated.addLast(message);
            success = flow.compareAndSet(current, updated);
        } while (!success);
    }
}
