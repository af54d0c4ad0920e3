/*
 * Click listener with two modes chosen by the constructor: mode 0 refreshes a game list by handing
 * its stored views and api to GameEntryViews.loadGameList, and mode 1 validates the create-room
 * form and launches room creation. The untyped fields hold different objects in each mode, so each
 * one is cast back to the type its constructor stored; read in the other mode it would fail with
 * ClassCastException. Each click rereads the form and the shared refs.
 */
package app.game.room;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.room.ui.CreateRoomContinuation;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.GameApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.task.CommonUtils;
import ui.home.DesignPageFragment;

import java.io.Serializable;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

// mode 0：加载游戏列表；mode 1：校验房间名与封面后创建房间
public final class RoomActionClickListener implements View.OnClickListener {
    /**
     * 0 or 1, fixed by the constructor used; any value other than 0 runs the create path.
     */
    public final int mode;
    public final Serializable roomInfo;
    public final Object nameField;
    public final Object tagField;
    public final Object coverField;
    public final DesignPageFragment gameApi;
    public final Object cacheKey;
    public final Object swipeLayout;
    public final View view;

    public RoomActionClickListener(
            final BooleanRef loading0,
            final ProgressBar loading1,
            final TextView emptyText,
            final DesignPageFragment ui,
            final GameApi api2,
            final LinearLayout list2,
            final SwipeRefreshLayout swipe,
            final View view2
    ) {
        this.mode = 0;
        this.roomInfo = loading0;
        this.nameField = loading1;
        this.tagField = emptyText;
        this.coverField = api2;
        this.gameApi = ui;
        this.cacheKey = list2;
        this.swipeLayout = swipe;
        this.view = view2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // In mode 0, roomInfo is BooleanRef, nameField a ProgressBar, tagField a TextView,
                // coverField a GameApi, cacheKey a LinearLayout and swipeLayout a
                // SwipeRefreshLayout.
                BooleanRef loadingRef = (BooleanRef) this.roomInfo;
                DesignPageFragment fragment = this.gameApi;
                GameApi api = (GameApi) this.coverField;
                // These null checks run at click time, so a null api or view fails on the click
                // rather than at construction.
                Intrinsics.checkNotNullParameter(api, "$api");
                View rootView = view;
                Intrinsics.checkNotNullParameter(rootView, "$view");
                GameEntryViews.loadGameList(loadingRef, (ProgressBar) this.nameField, (TextView) this.tagField, fragment, api, (LinearLayout) this.cacheKey, (SwipeRefreshLayout) this.swipeLayout, rootView);
                break;
            }
            default: {
                View view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                Ref.ObjectRef roomInfoRef = (Ref.ObjectRef) this.roomInfo;
                DesignPageFragment teenHomePatternFragment = this.gameApi;
                Ref.ObjectRef roomNameRef = (Ref.ObjectRef) this.nameField;
                Ref.ObjectRef gameNameRef = (Ref.ObjectRef) this.tagField;
                Ref.ObjectRef roomCoverRef = (Ref.ObjectRef) this.coverField;
                // The name is read from the root view on every click; a missing field or null text
                // counts as empty.
                EditText rName = view.findViewById(R.id.et_room_name);
                String roomName = null;
                if (rName != null) {
                    Editable editable = rName.getText();
                    if (editable != null) roomName = editable.toString();
                }
                if (roomName != null) {
                    // Trimming makes a name of only spaces count as empty; two spaces, Lobby, two
                    // spaces becomes Lobby.
                    roomName = StringsKt.trim(roomName).toString();
                }
                if (roomName == null) {
                    roomName = "";
                }
                boolean isEmpty = roomName.length() == 0;
                if (isEmpty) {
                    AppToast.INSTANCE.show(R.string.ui_room_name_required);
                    return;
                }
                // The cover check reads roomInfoRef; a null or whitespace-only value stops
                // creation with a toast.
                CharSequence coverText = (CharSequence) roomInfoRef.element;
                boolean isNull = coverText == null || StringsKt.isBlank(coverText);
                if (isNull) {
                    AppToast.INSTANCE.show("请上传房间封面");
                    return;
                }
                // Refs map to task arguments as roomNameRef to coverCloudId, gameNameRef to appId,
                // roomInfoRef to coverFileKey and roomCoverRef to coverUploadUrl; the first two
                // and the last are read without checks and may be null.
                String coverCloudId = (String) roomNameRef.element;
                String appId = (String) gameNameRef.element;
                String coverFileKey = (String) roomInfoRef.element;
                String coverUploadUrl = (String) roomCoverRef.element;
                String roomPattern = (String) this.cacheKey;
                String visibility = (String) this.swipeLayout;
                // The button is looked up on the fragment's current view; if that view is gone,
                // nothing is disabled but creation still launches.
                View view2 = teenHomePatternFragment.getView();
                View createBtn = view2 != null ? view2.findViewById(R.id.btn_create_room) : null;
                if (createBtn != null) {
                    // Disabled before the launch, so further taps are not delivered while the task
                    // runs; the button is also passed to the task.
                    createBtn.setEnabled(false);
                }
                // The create body is a suspend method, launched as the coroutine's block.
                CreateRoomContinuation createTask = new CreateRoomContinuation(roomPattern, teenHomePatternFragment, roomName, coverCloudId, appId, coverFileKey, coverUploadUrl, visibility, createBtn);
                // Launched in the scope that CommonUtils.requireViewLifecycle gives for the
                // fragment; the lambda ignores its scope argument and runs submit with the
                // coroutine's continuation.
                BuildersKt.launch(CommonUtils.requireViewLifecycle(teenHomePatternFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> createTask.submit((Continuation) continuation));
                break;
            }
        }
    }

    public RoomActionClickListener(
            final View rootView,
            final Ref.ObjectRef roomInfoRef,
            final DesignPageFragment fragment,
            final Ref.ObjectRef roomNameRef,
            final Ref.ObjectRef gameNameRef,
            final Ref.ObjectRef roomCoverRef,
            final String roomPattern,
            final String visibility
    ) {
        // Mode 1 reuses the fields: cacheKey holds roomPattern and swipeLayout holds visibility,
        // both cast back to String on click.
        this.mode = 1;
        this.view = rootView;
        this.roomInfo = roomInfoRef;
        this.gameApi = fragment;
        this.nameField = roomNameRef;
        this.tagField = gameNameRef;
        this.coverField = roomCoverRef;
        this.cacheKey = roomPattern;
        this.swipeLayout = visibility;
    }
};
