/*
 * Routes the outcome of many SDK calls through one CompletionHandler whose type decides how target
 * and argument are cast. Types 0 and 4 finish paging loads of lives and connection candidates, 1
 * opens the audience screen for a seat user's live, 2 and 3 go on from a camera start to a
 * microphone permission request, 5 and 6 answer a host invitation or connection request, 7 relays
 * results to a barrage input view's queue, and any other value sends an edited string to a session
 * listener. Most failure branches pass the code to ErrorReporter.report. A caller must pair type
 * with matching objects, or the casts throw ClassCastException.
 */
package app.live;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.barrage.ui2.EditPresenter;
import app.callbacks.DispatchingCompletionHandler;
import app.norbetra.DispatchRunnable;
import app.face.state.ApiClient;
import app.face.state.LantaRenFunction;
import app.feature.AnchorPrepareManager;
import app.feature.MicrophonePermissionCallback;
import app.game.room.RoomActionLambda;
import app.gift.effect.CallbackTask2;
import app.live.ui.DemandCallback;
import app.live.ui.LiveRoomView;
import app.live2.AnchorLanriTorManager;
import app.live2.AnchorLanriTorState;
import app.live2.CandidateStatus;
import app.live2.LanriTorCandidate;
import lanritor.LanriTorCandidateAdapter;
import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;
import app.tornerix.PermissionHelper;
import app.meta.MultiCallback;
import app.report.StatUtils;
import app.router.LiveInfoBundle;
import app.router.VideoLiveRouter;
import app.picture.preview.CallbackBridge;

import aiagent.TaskCallback;

import com.callanex.uikit.livekit.component.barrage.BarrageInputView;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import app.util5.StringUtils2;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import live.PaymentHost;
import live.audience.AudienceHostRef;

import roomevent.AudienceConfig;
import roomevent.AudienceListState;

// One completion handler shared by several callers; type selects the behaviour.
public final class CompletionHandlerAdapter implements CompletionHandler {
    public final int type;
    public final Object target;
    public final Object argument;

    public CompletionHandlerAdapter(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onFailure(int code, String desc) {
        Object argument = this.argument;
        Object target = this.target;
        int type = this.type;
        // Runs before the switch, so a null desc throws for every type.
        Intrinsics.checkNotNullParameter(desc, "desc");
        switch (type) {
            case 0:
                Set set = ErrorCodeConstants.ignoredErrorCodes;
                // Reported first, then forwarded to the list callback along with desc.
                ErrorReporter.report(code);
                ((MultiCallback) target).onError(code, desc);
                return;
            case 1:
                Set set2 = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                return;
            case 2:
                androidx.security.crypto.a_2.t("startCamera failed:code:", code, ",desc:", desc, AnchorPrepareManager.LOG);
                ((DispatchingCompletionHandler) argument).onFailure(code, desc);
                return;
            case 3:
                LiveRoomView liveRoomView = (LiveRoomView) target;
                androidx.security.crypto.a_2.t("startCamera failed:code:", code, ",desc:", desc, liveRoomView.logger);
                // The camera is marked as not started on the view held in target.
                LiveRoomView.updateCameraState(liveRoomView, false, 3);
                return;
            case 4:
                Set set3 = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                ((AnchorLanriTorManager) target).state.isLoadMore = false;
                return;
            case 5:
                CallbackBridge handler = (CallbackBridge) target;
                // Only while the live named by argument is still the current one is a message shown;
                // when StringUtils2.isBlank(desc) holds, a fixed message replaces desc.
                if (Intrinsics.areEqual(((LantaRenFunction) handler.first).invoke(), (String) argument)) {
                    ((ApiClient) handler.second)
                            .invoke(StringUtils2.isBlank(desc) ? "\u4e0a\u9ea6\u9080\u8bf7\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : desc);
                }
                return;
            case 6:
                LanriTorCandidateAdapter cueEntry = (LanriTorCandidateAdapter) target;
                androidx.security.crypto.a_2.t("AnchorRecommendedAdapter requestHostConnection failed:code:", code, ",desc:", desc, cueEntry.logger);
                // The candidate list lives on the manager reached through the adapter's anchor
                // manager, not on the adapter.
                AnchorLanriTorManager anchorLanriTorManager = cueEntry.anchorManager.lanriTorManager;
                String roomId = ((LanriTorCandidate) argument).roomId;
                CandidateStatus status = CandidateStatus.UNKNOWN;
                // Reset the matching candidate and retry until the state flow accepts the new list.
                MutableStateFlow candidateList;
                Object current;
                ArrayList updated;
                // Each attempt rebuilds from the latest value, so an update made by another thread
                // between read and swap is not lost; other candidates keep their order and
                // objects.
                do {
                    candidateList = anchorLanriTorManager.candidates;
                    current = candidateList.getValue();
                    Iterable iterable = (List) current;
                    // Sized to the current list, since each candidate is copied over once.
                    updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (LanriTorCandidate candidate : (Iterable<LanriTorCandidate>) iterable) {
                        if (Intrinsics.areEqual(candidate.roomId, roomId)) {
                            // Every candidate whose roomId equals the failed one is reset,
                            // including duplicates.
                            candidate = LanriTorCandidate.resetStatus(candidate);
                        }
                        updated.add(candidate);
                    }
                } while (!candidateList.compareAndSet(current, CollectionsKt.toList(updated)));
                Set set4 = ErrorCodeConstants.ignoredErrorCodes;
                // The error is reported only after the list swap succeeds.
                ErrorReporter.report(code);
                return;
            case 7:
                ((BarrageInputView) target).post(new CallbackTask2((CompletionHandler) argument, code, desc, 11));
                return;
            default:
                Set set5 = ErrorCodeConstants.ignoredErrorCodes;
                // Unknown types only report the code.
                ErrorReporter.report(code);
                return;
        }
    }

    @Override
    public final void onSuccess() {
        // Only type 4 sets this.
        boolean lastPage = false;
        switch (this.type) {
            case 0:
                LiveListStore liveListStore = (LiveListStore) this.argument;
                // Cursor and list are read from the store's state at the moment of success.
                String cursor = (String) liveListStore.getLiveState().getLiveListCursor().getValue();
                List<LiveInfo> liveInfoList = (List) liveListStore.getLiveState().getLiveList().getValue();
                MultiCallback multiCallback = (MultiCallback) this.target;
                // Both must be non-null, or checkNotNullParameter throws before any list changes.
                Intrinsics.checkNotNullParameter(cursor, "cursor");
                Intrinsics.checkNotNullParameter(liveInfoList, "liveInfoList");
                AudienceListState.LOGGER.info("fetchLiveList onSuccess. result.liveInfoList.size:" + liveInfoList.size());
                ArrayList arrayList = new ArrayList();
                for (LiveInfo liveInfo : liveInfoList) {
                    AudienceListState entryState = (AudienceListState) multiCallback.first;
                    LiveInfo currentLiveInfo = entryState.currentLiveInfo;
                    // The live already on screen is skipped by ID; if none is current, every entry
                    // is kept. With A, B, C and current B, only A and C go on.
                    if (currentLiveInfo == null || !TextUtils.equals(liveInfo.getLiveID(), currentLiveInfo.getLiveID())) {
                        arrayList.add(liveInfo);
                    }
                }
                AudienceListState listState = (AudienceListState) multiCallback.first;
                listState.liveInfoList.addAll(arrayList);
                // The cursor is replaced, not merged, so the next fetch continues from this page.
                listState.cursor = cursor;
                TaskCallback taskCallback = (TaskCallback) multiCallback.second;
                Intrinsics.checkNotNullParameter(cursor, "cursor");
                Intrinsics.checkNotNullParameter(arrayList, "liveInfoList");
                boolean booleanValue = ((Boolean) AudienceConfig.disableAppend.getValue()).booleanValue();
                AudienceHostRef audienceHostRef = (AudienceHostRef) taskCallback.target;
                // When disableAppend is set, the adapter items stay as they are but the flags
                // below still change.
                if (!booleanValue) {
                    int size = audienceHostRef.items.size();
                    audienceHostRef.items.addAll(arrayList);
                    // The size read before addAll is where insertion starts: 5 items plus 3 new
                    // gives notifyItemRangeInserted(5, 3).
                    audienceHostRef.notifyItemRangeInserted(size, arrayList.size());
                }
                // Marked loaded and idle whether or not items were appended.
                audienceHostRef.loaded = true;
                audienceHostRef.loading = false;
                return;
            case 1:
                Context context = ((PaymentHost) this.target).context;
                VideoLiveRouter router = VideoLiveRouter.instance;
                // Double-checked creation: the second null check inside the lock stops two racing
                // callers from each building a router, and the first caller's context becomes the
                // router's.
                if (router == null) {
                    synchronized (VideoLiveRouter.class) {
                        router = VideoLiveRouter.instance;
                        if (router == null) {
                            router = new VideoLiveRouter(context);
                            VideoLiveRouter.instance = router;
                        }
                    }
                }
                String liveID = ((SeatUserInfo) this.argument).getLiveID();
                // Every field but the nine-seat dynamic grid layout takes its default here, and
                // the setters below fill in ID, images and visibility.
                LiveInfo info = new LiveInfo(null, null, null, null, false, false, false, null,
                        SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false,
                        null, false, 0, 0, 2096895, null);
                info.setLiveID(liveID);
                info.setBackgroundURL("https://media.example/live/voice_room_bg1.png");
                info.setCoverURL("https://media.example/live/live_cover1.png");
                info.setPublicVisible(true);
                Context routerContext = router.context;
                Intent intent = new Intent(routerContext, VideoLiveAudienceActivity.class);
                intent.addFlags(268435456);
                intent.putExtras(LiveInfoBundle.create(info));
                // Started from the router's stored context, not from the payment host's.
                routerContext.startActivity(intent);
                return;
            case 2:
                AnchorPrepareManager.LOG.info("startCamera success, requestMicrophonePermissions");
                MutableSharedFlow permissionState = PermissionHelper.refreshSignal;
                // For type 2, target is the Context and argument the waiting handler, which the
                // permission callback wraps.
                MicrophonePermissionCallback callback = new MicrophonePermissionCallback((DispatchingCompletionHandler) this.argument);
                PermissionHelper.requestMicrophonePermission((Context) this.target, callback);
                return;
            case 3:
                LiveRoomView liveRoomView = (LiveRoomView) this.target;
                liveRoomView.logger.info("startCamera success, requestMicrophonePermissions");
                MutableSharedFlow permissionState3 = PermissionHelper.refreshSignal;
                DemandCallback demandCallback = new DemandCallback(liveRoomView);
                // Type 3 swaps the roles: target is the view that gets the result and argument the
                // Context.
                PermissionHelper.requestMicrophonePermission((Context) this.argument, demandCallback);
                return;
            case 4:
                AnchorLanriTorState anchorLanriTorState = ((AnchorLanriTorManager) this.target).state;
                anchorLanriTorState.isLoadMore = false;
                // An empty candidate cursor means no more pages: "" sets isLastPage true, and
                // anything else sets it false.
                if (((CharSequence) ((LanriTorStore) this.argument).getLanriTorState().getCandidatesCursor().getValue()).length() == 0) {
                    lastPage = true;
                }
                anchorLanriTorState.isLastPage = lastPage;
                return;
            case 5:
                CallbackBridge invitationHandler = (CallbackBridge) this.target;
                // The confirmation shows only while the live named by argument is still current.
                if (Intrinsics.areEqual(((LantaRenFunction) invitationHandler.first).invoke(), (String) this.argument)) {
                    ((ApiClient) invitationHandler.second).invoke("\u5df2\u53d1\u9001\u4e0a\u9ea6\u9080\u8bf7");
                }
                return;
            case 6:
                LanriTorCandidateAdapter cueEntry = (LanriTorCandidateAdapter) this.target;
                cueEntry.logger.d("AnchorRecommendedAdapter requestHostConnection onSuccess");
                return;
            case 7:
                ((BarrageInputView) this.target).post(new DispatchRunnable(16, (CompletionHandler) this.argument));
                return;
            default:
                RoomActionLambda roomActionLambda = StatUtils.sessionListener;
                EditPresenter editPresenter = (EditPresenter) this.target;
                // The listener is optional; the input text is cleared whether or not it ran.
                if (roomActionLambda != null) {
                    roomActionLambda.invoke(editPresenter.source, (String) this.argument);
                }
                editPresenter.getInputView().setText((CharSequence) null);
                return;
        }
    }
}
