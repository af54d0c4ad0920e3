package com.tencent.cloud.tuikit.engine.extension.internal;

import android.view.View;

import app.barrage.ui2.EditPresenter;
import app.session2.AppContainer;
import app.callbacks2.ObvaRiaLambda;
import app.callbacks2.SeatCache;
import app.lantaren.ui.FlyPayload;
import app.lantaren.ui.HeadlineBanner;
import app.lantaren.ui.RoomInboxFragment;
import app.lantaren.ui.RoomInboxPeer;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.barrage.BarrageInputView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * One runnable for several small jobs; kind, the last constructor argument, picks the job:
 * 18 shows a chat peer's online dot, 20 shows a fly message as the room's headline, 21 parses a
 * downloaded seat frame, 25 prefills the barrage input, 26 logs the user out on the server and counts
 * the latch down.
 */
public final class SmallJobRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SmallJobRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 26:
                // Background thread: a failed server logout still lets the local logout go on.
                try {
                    ((AppContainer) this.first).refreshTokenClient.logout((String) this.second);
                } catch (Exception ignored) {
                } finally {
                    ((CountDownLatch) this.third).countDown();
                }
                return;
            case 18: {
                // Main thread: the status is shown only while the same one-to-one peer is open.
                RoomInboxFragment fragment = (RoomInboxFragment) this.first;
                RoomInboxPeer peer = (RoomInboxPeer) this.second;
                List<?> statuses = (List<?>) this.third;
                View root = fragment.getView();
                if (root == null || !peer.key.equals(fragment.getCurrentPeerId())) {
                    return;
                }
                boolean online = statuses != null && !statuses.isEmpty()
                        && ((V2TIMUserStatus) statuses.get(0)).getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE;
                root.findViewById(R.id.inbox_online).setVisibility(online ? View.VISIBLE : View.GONE);
                return;
            }
            case 21: {
                // Worker thread: the file the frame was downloaded to is parsed, and the movie, or
                // null when it can't be read, goes to the seat on the main thread.
                String path = (String) this.first;
                String cacheKey = (String) this.second;
                ObvaRiaLambda onLoaded = (ObvaRiaLambda) this.third;
                try {
                    new SVGAParser(SeatCache.context).decodeFromInputStream(new FileInputStream(path), cacheKey,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    SeatCache.mainHandler.post(() -> onLoaded.invoke(videoItem));
                                }

                                @Override
                                public void onError() {
                                    SeatCache.mainHandler.post(() -> onLoaded.invoke(null));
                                }
                            }, true, null, path);
                } catch (IOException e) {
                    SeatCache.mainHandler.post(() -> onLoaded.invoke(null));
                }
                return;
            }
            case 25: {
                // Main thread: the room's input opens holding the text, unless it is already open.
                BarrageInputView inputView = (BarrageInputView) this.first;
                String text = (String) this.third;
                EditPresenter dialog = inputView.inputDialog;
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show(text, false);
                }
                return;
            }
            default: {
                // Main thread: a fly message becomes the headline, unless the banner has moved
                // to another live since the message came in.
                String liveId = (String) this.first;
                HeadlineBanner banner = (HeadlineBanner) this.second;
                FlyPayload payload = (FlyPayload) this.third;
                if (!liveId.equals(banner.getCurrentLiveId())) {
                    return;
                }
                long paidPrice = payload.getPaidPrice();
                banner.bind(payload.getText(), payload.getDisplayMs(), true, paidPrice > 0 ? paidPrice : null,
                        payload.getNextPrice());
                return;
            }
        }
    }
}
