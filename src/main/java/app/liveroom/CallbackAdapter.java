/*
 * Routes many small callbacks through one class: each instance holds a kind code and a target
 * object, and every interface method switches on that kind to decide what the target is and which
 * call to forward. The explicit kinds handled by each method do not overlap, but each method's
 * default branch takes every other kind. An instance therefore needs a kind and target that fit
 * the interface it is registered through, or the cast throws ClassCastException. No state is kept
 * beyond the two final fields.
 */
package app.liveroom;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.livekit.seat.SeatRefreshHolder;
import app.moment.CommentsController;
import app.moment.MomentListController;
import app.moment.SquareHeaderHolder;
import app.profile2.PublicProfilePresenter;
import app.profile2.PublicProfileView;
import app.lantaren.video.ShortVideoController;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.api.room.GetRoomInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl;
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl;
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl;
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.RoomObserverAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paging.LoadCallback;


import roomevent.VideoQualityHolder;

public final class CallbackAdapter implements OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, FragmentResultListener, LoadCallback,
        TUIRoomDefine.ExperimentalAPIResponseCallback, TUIRoomDefine.JsonAPIResponseCallback, ConnectionObserverConsumer {

    /**
     * Read by every callback method, and each gives the same code a different meaning, so a value
     * only makes sense together with the interface the instance is used through.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on, depending on kind: a view, presenter,
     * controller, store, handler, string, user info or Ref holder.
     */
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView = (BottomMenuView) obj;
                Intrinsics.checkNotNullParameter(bottomMenuView, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // Stores the bottom inset of the IME, which is zero when no keyboard is shown,
                // before asking the view to recompute its padding.
                bottomMenuView.keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                bottomMenuView.updatePaddingForKeyboard();
                // Insets are returned unconsumed in every branch, so they still reach child views.
                return insets;
            case 9:
                PublicProfilePresenter publicProfilePresenter = (PublicProfilePresenter) obj;
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                WindowInsetsCompat insetsSet = insets;
                int i2 = insetsSet.getInsets(1).top;
                int i3 = insetsSet.getInsets(10).bottom;
                PublicProfileView publicProfileView = publicProfilePresenter.view;
                publicProfileView.setPadding(0, 0, 0, 0);
                publicProfileView.applyInsets(i2, i3);
                return insets;
            default:
                int i4 = RoomExitSidebarView.defaultValue;
                RoomExitSidebarView roomExitSidebarView = (RoomExitSidebarView) obj;
                Intrinsics.checkNotNullParameter(roomExitSidebarView, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                WindowInsetsCompat insetsSet2 = insets;
                // Each padding's setter lays the sidebar out again.
                roomExitSidebarView.setTopPadding(insetsSet2.getInsets(1).top);
                roomExitSidebarView.setBottomPadding(insetsSet2.getInsets(2).bottom);
                return insets;
        }
    }

    @Override
    public final void notifyObserver(LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        switch (this.kind) {
            // Kind 15 reports a user leaving a connection, with the target as that user's info;
            // any other kind treats the target as a room ID string and reports the room dismissed.
            case 15:
                RoomObserverAdapter.notifyUserConnectionExited((TUIRoomDefine.UserInfo) this.target, connectionObserver);
                return;
            default:
                RoomObserverAdapter.notifyRoomDismissed((String) this.target, connectionObserver);
                return;
        }
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 1:
                ShortVideoController shortVideoController = (ShortVideoController) this.target;
                Intrinsics.checkNotNullParameter(shortVideoController, "this$0");
                // Passing null asks for a refresh without a specific video ID, unlike the
                // fragment-result path, which passes one from the bundle.
                shortVideoController.refresh(null);
                return;
            case 2:
                MomentListController momentListController = (MomentListController) this.target;
                Intrinsics.checkNotNullParameter(momentListController, "this$0");
                momentListController.loadMoments(false);
                return;
            case 3:
                CommentsController commentsController = (CommentsController) this.target;
                Intrinsics.checkNotNullParameter(commentsController, "this$0");
                commentsController.reload();
                return;
            default:
                SeatRefreshHolder seatRefreshHolder = (SeatRefreshHolder) this.target;
                Intrinsics.checkNotNullParameter(seatRefreshHolder, "this$0");
                // Clears the spinner right after starting the load, without waiting on any result;
                // the layout is late-initialized, and a null one throws
                // UninitializedPropertyAccessException.
                seatRefreshHolder.controller.loader.load(true);
                SwipeRefreshLayout swipeRefreshLayout = seatRefreshHolder.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
        }
    }

    @Override
    public final void onResponse(int i, String str, String str2) {
        // Each branch passes the raw code and the two strings to a static handler, along with the
        // target: the store for kind 11, a completion handler for kind 12, and a list completion
        // handler for any other kind.
        switch (this.kind) {
            case 11:
                LiveAudienceStoreImpl.onFetchAdminListResponse((LiveAudienceStoreImpl) this.target, i, str, str2);
                return;
            case 12:
                RoomStoreImpl.onGetRoomInfoResult((GetRoomInfoCompletionHandler) this.target, i, str, str2);
                return;
            default:
                RoomParticipantStoreImpl.handleUserListResult((ListResultCompletionHandler) this.target, i, str, str2);
                return;
        }
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (this.kind) {
            case 4:
                SquareHeaderHolder squareHeaderHolder = (SquareHeaderHolder) this.target;
                Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
                int i = squareHeaderHolder.pageIndex;
                // If page 1 is already selected, nothing happens. Otherwise the index is set
                // first, the pager jumps without animation only if it is on another page, and
                // applyMode(1) runs in both cases.
                if (1 == i || 1 == i) {
                    return;
                }
                squareHeaderHolder.pageIndex = 1;
                if (squareHeaderHolder.pager.getCurrentItem() != 1) {
                    squareHeaderHolder.pager.setCurrentItem(1, false);
                }
                squareHeaderHolder.applyMode(1);
                return;
            default:
                // The target is a Ref holder whose element is read when the result arrives, so it
                // can be filled after this listener is built; a result arriving while it is still
                // null throws UninitializedPropertyAccessException.
                Ref.ObjectRef objectRef = (Ref.ObjectRef) this.target;
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                Object element = objectRef.element;
                if (element != null) {
                    ((ShortVideoController) element).refresh(bundle.getString("videoId"));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
        }
    }

    @Override
    public final void onResponse(String str) {
        // Kind 10 expects a SelsaRaStoreImpl; any other a VideoQualityHolder.
        switch (this.kind) {
            case 10:
                SelsaRaStoreImpl.onQuerySeatLayoutResponse((SelsaRaStoreImpl) this.target, str);
                return;
            default:
                VideoQualityHolder videoQualityHolder = (VideoQualityHolder) this.target;
                // A null or empty response leaves both flows untouched.
                if (!TextUtils.isEmpty(str)) {
                    Intrinsics.checkNotNull(str);
                    try {
                        // Expects a JSON object whose data field is an array of integers. Each
                        // integer equal to a known quality's value is appended in array order, and
                        // unknown values are dropped. For example, data holding QUALITY_720P's
                        // value and then QUALITY_360P's value gives [QUALITY_720P, QUALITY_360P],
                        // and QUALITY_720P becomes selected.
                        JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
                        ArrayList arrayList = new ArrayList();
                        int length = jSONArray.length();
                        for (int i = 0; i < length; i++) {
                            int i2 = jSONArray.getInt(i);
                            if (i2 == VideoQuality.QUALITY_1080P.getValue()) {
                                arrayList.add(VideoQuality.QUALITY_1080P);
                            }
                            if (i2 == VideoQuality.QUALITY_720P.getValue()) {
                                arrayList.add(VideoQuality.QUALITY_720P);
                            }
                            if (i2 == VideoQuality.QUALITY_540P.getValue()) {
                                arrayList.add(VideoQuality.QUALITY_540P);
                            }
                            if (i2 == VideoQuality.QUALITY_360P.getValue()) {
                                arrayList.add(VideoQuality.QUALITY_360P);
                            }
                        }
                        MutableStateFlow supportedQualities = videoQualityHolder.supportedQualities;
                        // getClass() dereferences the field, so a null flow fails here with
                        // NullPointerException.
                        supportedQualities.getClass();
                        supportedQualities.setValue(arrayList);
                        // An empty result still replaces the supported list, but the previous
                        // selection is kept.
                        if (!arrayList.isEmpty()) {
                            videoQualityHolder.selectedQuality.setValue((VideoQuality) arrayList.get(0));
                            return;
                        }
                        return;
                    } catch (JSONException e) {
                        VideoQualityHolder.logger.error("Failed to decode JSON: " + str + "," + e.getMessage());
                        return;
                    }
                }
                return;
        }
    }
}
