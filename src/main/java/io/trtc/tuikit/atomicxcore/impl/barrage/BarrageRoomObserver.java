/*
 * Listens to room engine events for the store it is built with and turns them into barrage state.
 * Text messages become TEXT barrages appended to the store's messageList. Custom messages become
 * CUSTOM barrages handed to a coroutine on the store's scope. The all-users send switch is
 * mirrored into allowSendMessage. Each handler first drops events whose room id differs from
 * store.liveId, and the store adds this observer in beforeEnterRoom and removes it in
 * didLeaveRoom.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage;

import kotlin.collections.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageType;
import io.trtc.tuikit.atomicxcore.impl.live.LiveUserInfoMapper;

import java.util.NoSuchElementException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BarrageRoomObserver extends TUIRoomObserver {

    public final BarrageStoreImpl store;

    public BarrageRoomObserver(BarrageStoreImpl store) {
        this.store = store;
    }

    @Override
    public void onReceiveTextMessage(TUIRoomDefine.RoomTextMessage textMessage) {
        Intrinsics.checkNotNullParameter(textMessage, "textMessage");
        // areEqual also accepts a null roomId, which simply fails the match and drops the event.
        if (!Intrinsics.areEqual(textMessage.roomId, store.liveId)) {
            return;
        }
        Barrage barrage = new Barrage(
                textMessage.roomId,
                LiveUserInfoMapper.toLiveUserInfo(textMessage.sender),
                textMessage.sequence,
                textMessage.timestampInSecond,
                BarrageType.TEXT,
                textMessage.textContent,
                textMessage.extensionInfo,
                null,
                null,
                0x180,
                null
        );
        ArrayDeque current;
        MutableStateFlow messageList = store.messageList;
        boolean success;
        // Append the message, dropping the oldest one once the list is full.
        do {
            MutableStateFlow flow = (MutableStateFlow) messageList;
            current = (ArrayDeque) flow.getValue();
            // A copy is built instead of changing the current deque, so the list already published
            // stays as it was and compareAndSet can tell old and new apart.
            ArrayDeque updated = new ArrayDeque(current);
            // With maxMessageCount 1000, a list already holding 1000 loses its oldest entry here
            // and is back at 1000 after the append.
            if (updated.size() >= store.maxMessageCount) {
                if (updated.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                updated.removeFirst();
            }
            updated.addLast(barrage);
            // Fails if another update, such as appendLocalTip, replaced the list after it was
            // read; the loop then retries on the newer list so neither append is lost.
            success = flow.compareAndSet(current, updated);
        } while (!success);

    }

    @Override
    public void onReceiveCustomMessage(TUIRoomDefine.RoomCustomMessage customMessage) {
        Intrinsics.checkNotNullParameter(customMessage, "customMessage");
        if (!Intrinsics.areEqual(customMessage.roomId, store.liveId)) {
            return;
        }
        Barrage barrage = new Barrage(
                customMessage.roomId,
                LiveUserInfoMapper.toLiveUserInfo(customMessage.sender),
                customMessage.sequence,
                customMessage.timestampInSecond,
                BarrageType.CUSTOM,
                null,
                null,
                customMessage.businessId,
                customMessage.data,
                0x60,
                null
        );
        BarrageStoreImpl store = this.store;
        // Custom messages are not added to messageList; the barrage goes to a CustomMessageEmitter
        // launched on the store's main-thread scope.
        BuildersKt.launch(
                store.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new CustomMessageEmitter(store, barrage));
    }

    @Override
    public void onSendMessageForAllUserDisableChanged(String roomID, boolean disable) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        if (!roomID.equals(store.liveId)) {
            return;
        }
        MutableStateFlow allowSendMessage = store.allowSendMessage;
        boolean success;
        do {
            MutableStateFlow flow = (MutableStateFlow) allowSendMessage;
            boolean allowed = (boolean) flow.getValue();
            // The flag stores the inverse of disable, so disable true makes allowSendMessage
            // false; the value read only feeds the compare, and the loop retries if it changed in
            // between.
            success = flow.compareAndSet((boolean) allowed, !disable);
        } while (!success);
    }
}
