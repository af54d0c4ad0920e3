/*
 * Filters incoming IM messages and, when one concerns the watched room's queue, posts a refresh to
 * the UI thread. kind picks both the target type and the test. With 0, target is cast to
 * AuctionQueueManager and the custom payload is parsed here. With any other value, target is cast
 * to AuctionQueuePresenter and the decision is left to CompanionSheets.BundleUtils. In both
 * branches the refresh itself runs through runOnUiThread.
 */
package app.auction;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import kotlin.Result;

import java.util.Objects;

import org.json.JSONObject;

import app.auction.queue.AuctionQueuePresenter;
import app.auction.queue.CompanionSheets;
import app.auction.queue.FlushTask;

import app.room.BaseAuctionPresenter;

import app.util5.StringUtils2;
import java.nio.charset.StandardCharsets;
import kotlin.ResultKt;

public final class MessageListener extends V2TIMAdvancedMsgListener {

    public final BaseAuctionPresenter target;
    public final Activity activity;
    public final int kind;

    public MessageListener(int kind, Activity activity, BaseAuctionPresenter target) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onRecvNewMessage(V2TIMMessage message) {
        switch (kind) {
            case 0:
                String groupId = message != null ? message.getGroupID() : null;
                AuctionQueueManager queueManager = (AuctionQueueManager) target;
                // Messages from other groups are dropped before any parsing.
                if (Objects.equals(groupId, queueManager.getRoomId())) {
                    Object root;
                    // Any failure while reading or parsing, such as bytes that are not valid JSON,
                    // is caught and turned into a null payload, so bad messages are ignored rather
                    // than thrown.
                    try {
                        byte[] data;
                        V2TIMCustomElem customElem = message.getCustomElem();
                        if (customElem != null) {
                            data = customElem.getData();
                        } else {
                            data = null;
                        }
                        if (data != null) {
                            String jsonString = new String(data, StandardCharsets.UTF_8);
                            root = new JSONObject(jsonString);
                        } else {
                            // A message without custom data carries no payload and is ignored.
                            return;
                        }
                    } catch (Throwable th) {
                        root = ResultKt.createFailure(th);
                    }
                    if (root instanceof Result.Failure) {
                        root = null;
                    }
                    JSONObject payload = (JSONObject) root;
                    // Refresh only for auction queue updates of this room
                    if (payload != null && Objects.equals(payload.optString("biz"), "yd.room_queue.v1")) {
                        String roomId = payload.optString("roomId");
                        // optString returns an empty string for a missing key, so a payload
                        // without roomId or queueType passes; biz yd.room_queue.v1 with queueType
                        // auction and no roomId still triggers a refresh.
                        if (StringUtils2.isBlank(roomId) || roomId.equals(queueManager.getRoomId())) {
                            String queueType = payload.optString("queueType");
                            if (StringUtils2.isBlank(queueType) || queueType.equals("auction")) {
                                OwnerCallback callback = new OwnerCallback(queueManager, 1);
                                activity.runOnUiThread(callback);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AuctionQueuePresenter auctionQueuePresenter = (AuctionQueuePresenter) target;
                String queueRoomId = auctionQueuePresenter.getRoom();
                // A null message, group or data is passed on as null for BundleUtils to judge;
                // only a non-null result posts a FlushTask.
                byte[] data2 = null;
                String groupId2 = message != null ? message.getGroupID() : null;
                if (message != null) {
                    V2TIMCustomElem customElem = message.getCustomElem();
                    if (customElem != null) {
                        data2 = customElem.getData();
                    }
                }
                if (CompanionSheets.BundleUtils(queueRoomId, groupId2, data2) != null) {
                    FlushTask flushTask = new FlushTask(auctionQueuePresenter, 1);
                    activity.runOnUiThread(flushTask);
                }
                return;
        }
    }
}
