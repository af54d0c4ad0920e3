/*
 * Flow collector that applies each emitted value to one target object, with kind choosing both how
 * the value is read and what the target is cast to. Kind 0 pushes a message list into a
 * BarrageStreamView, kind 2 switches follow indicators in a DisableMessageDialog, and kinds 3 and
 * 4 refresh an activity or a menu sheet when the emitted room id matches. Kinds above 4 refresh a
 * RoomUserSheet. The constructor does not check the pairing, so a mismatched kind and target fails
 * with a ClassCastException on the first emission.
 */
package app.lantaren.content;

import android.view.View;
import android.widget.ImageView;

import app.auction.battle.AnchorBattleController;
import app.room.BaseAuctionPresenter;
import app.lantaren.ui2.RoomMenuSheet;
import app.lantaren.ui2.RoomUserSheet;

import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView;
import com.brinobex.voice.lantaren.sheet.LantaRenMoreActivity;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import app.dialog.DisableMessageDialog;

public final class EventCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public EventCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object obj = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                List list = (List) value;
                ((BarrageStreamView) target).submitMessages(list);
                return obj;
            case 1:
                if (!Intrinsics.areEqual((Boolean) value, Boolean.TRUE)) {
                    AnchorBottomMenuView anchorBottomMenuView = (AnchorBottomMenuView) target;
                    AnchorBattleController controller = anchorBottomMenuView.battleController;
                }
                return obj;
            case 2:
                AbstractCollection set = (LinkedHashSet) value;
                DisableMessageDialog dialog = (DisableMessageDialog) target;
                String userId = dialog.userInfo.getUserID();
                // The emitted set is searched for the dialog user's id; if present, the follow
                // icon is shown and the unfollow text hidden, and if absent, the reverse.
                boolean contains = set.contains(userId);
                if (contains) {
                    View view = dialog.textUnfollow;
                    if (view == null) {
                        // Both views are late-initialized; reading either one before it is set
                        // throws rather than skipping the update.
                        Intrinsics.throwUninitializedPropertyAccessException("textUnfollow");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    ImageView imageView = dialog.imageFollowIcon;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageFollowIcon");
                        throw null;
                    }
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView2 = dialog.imageFollowIcon;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageFollowIcon");
                        throw null;
                    }
                    imageView2.setVisibility(View.GONE);
                    View view2 = dialog.textUnfollow;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textUnfollow");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                }
                return obj;
            case 3: {
                String str = (String) value;
                int i = LantaRenMoreActivity.defaultValue;
                LantaRenMoreActivity activity = (LantaRenMoreActivity) target;
                String roomId = activity.getRoomId();
                // Only emissions for this activity's room trigger a refresh; ids of other rooms
                // are ignored.
                boolean equal = Intrinsics.areEqual(str, roomId);
                if (equal) {
                    activity.refreshAdapters();
                }
                return obj;
            }
            case 4: {
                String roomId = (String) value;
                RoomMenuSheet menuSheet = (RoomMenuSheet) target;
                if (Intrinsics.areEqual(roomId, menuSheet.roomId)) {
                    menuSheet.refreshMenus();
                }
                return obj;
            }
            default:
                String str_ = (String) value;
                RoomUserSheet sheet = (RoomUserSheet) target;
                // Emissions for another room, or arriving after the sheet is no longer alive, are
                // dropped.
                if (!Intrinsics.areEqual(str_, sheet.roomId) || !sheet.isSheetAlive()) {
                    return obj;
                }
                BaseAuctionPresenter job = sheet.job;
                if (job != null) {
                    // Any earlier job still held in sheet.job is cancelled before the new refresh
                    // starts.
                    job.cancel();
                }
                Object result = RoomUserSheet.refreshTargetFlags(sheet, continuation);
                // If refreshTargetFlags suspends, COROUTINE_SUSPENDED is returned so the flow
                // resumes this collector later; otherwise emit completes with Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj;
                }
                return result;
        }
    }
}
