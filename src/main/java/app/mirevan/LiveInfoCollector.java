/*
 * Applies values emitted by flows of a LiveInfoView to its header, with kind choosing how each
 * value is used. An owner id that is non-empty and differs from f.b shows the follow button and
 * queries the follow relation through the IM friendship manager. It then attaches a debounced
 * LiveFollowAction of kind 1 to that button. The other kinds re-run view.b() or view.c(), or set
 * the avatar image. Each widget a branch touches must already be set, or emit throws an
 * UninitializedPropertyAccessException naming it.
 */
package app.mirevan;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import androidx.appcompat.widget.n1_2;

import app.callbacks.DynamicHolder;
import app.core.DelegateHolder;

import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView;

import kotlinx.coroutines.flow.FlowCollector;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.AtomicButton;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class LiveInfoCollector implements FlowCollector {
    /** 0: owner id, 1: string refresh, 2: avatar URL, other: followed user set. */
    public final int kind;
    public final LiveInfoView view;

    public LiveInfoCollector(LiveInfoView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Each branch casts obj to the type its kind expects, so a mismatched value throws
     * ClassCastException. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        LiveInfoView view = this.view;
        switch (kind) {
            case 0: {
                String it = (String) obj;
                // view.b() runs for every owner value, including empty or repeated ones, before
                // the change check.
                view.b();
                // 房间主播 ID 变化时同步更新关注状态
                n1_2 f = view.f;
                f.getClass();
                // TextUtils.isEmpty is true for null and "", so both skip the block, as does a
                // value equal to f.b. Example: with f.b "a", an emitted "a" stops after view.b(),
                // while "b" runs the block.
                if (!TextUtils.isEmpty(it) && !TextUtils.equals((String) f.b, it)) {
                    AtomicButton followButton = view.d;
                    if (followButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followButton");
                        throw null;
                    }

                    // 0 is View.VISIBLE.
                    followButton.setVisibility(0);
                    if (it != null) {
                        DynamicHolder dynamicHolder = view.e;
                        dynamicHolder.getClass();
                        List list = CollectionsKt.listOf(it);
                        V2TIMFriendshipManager friendshipManager = V2TIMManager.getFriendshipManager();
                        // The follow relation is reported later through the DelegateHolder
                        // callback; this call does not wait for it.
                        friendshipManager.checkFollowType(list, new DelegateHolder(17, dynamicHolder));
                    }

                    view.c();
                    AtomicButton followButton2 = view.d;
                    if (followButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followButton");
                        throw null;
                    }

                    // Kind 1 makes each click run the follow toggle against this same view.
                    LiveFollowAction listener = new LiveFollowAction(view, 1);
                    app.ranges.AppUtils.setDebouncedClickListener(followButton2, listener);
                }
                return unit;
            }
            case 1: {
                int i = LiveInfoView.h;
                view.b();
                return unit;
            }
            case 2: {
                String str = (String) obj;
                AtomicAvatar atomicAvatar = view.b;
                if (atomicAvatar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAvatar");
                    throw null;
                }
                // A null URL becomes "", so AvatarContent.URL always gets a string; it is passed
                // along with the room_info_default_avatar drawable.
                atomicAvatar.setContent(new AtomicAvatar.AvatarContent.URL(str == null ? "" : str, R.drawable.room_info_default_avatar));
                return unit;
            }
            default: {
                // The set's contents are not read here; a matching emission only re-runs view.c(),
                // and a non-Set value throws ClassCastException.
                Set set = (Set) obj;
                int i3 = LiveInfoView.h;
                view.c();
                return unit;
            }
        }
    }
}
