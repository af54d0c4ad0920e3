/*
 * Dispatches a two-argument Kotlin function call to one of five branches picked by kind. Each
 * branch first casts the bound receiver to its own type: RoomInboxFragment for a conversation
 * popup menu, SelsaRaController for a seat invitation, ChargeEntryHelper for inserting a charge
 * entry, or LuckyWheelDialog for storing and resuming a draw request. invoke also casts obj and
 * obj2 to the types that kind expects, so arguments of another shape fail with ClassCastException.
 * Every branch returns Unit.INSTANCE, whatever the action did.
 */
package app.lantaren.ui;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import app.charge.ChargeEntryHelper;
import app.luckywheel.LuckyWheelDialog;
import app.luckywheel.LuckyWheelView;
import app.room.SelsaRaController;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import kotlin.jvm.functions.Function2;

import java.util.UUID;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.fragment.app.Fragment;

/**
 * One callable for several actions, chosen by kind. receiver holds the object each kind acts on,
 * and every branch returns Unit.INSTANCE.
 */
public final class ActionFunction extends FunctionReferenceImpl implements Function2 {
    /**
     * Selects the branch in invoke. Any value other than 0 to 3 reaches the lucky-wheel branch.
     */
    public final int kind;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, and the second becomes the
     * bound receiver that invoke casts for each kind.
     */
    public ActionFunction(int arity, Object owner, Class type, String name, String descriptor, int flags, int kind) {
        super(arity, owner, type, name, descriptor, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                View anchor = (View) obj;
                RoomInboxPeer peer = (RoomInboxPeer) obj2;
                Intrinsics.checkNotNullParameter(anchor, "p0");
                Intrinsics.checkNotNullParameter(peer, "p1");
                RoomInboxFragment conversationList = (RoomInboxFragment) receiver;
                // getClass() on the cast receiver throws NullPointerException if it is null,
                // before any menu is built.
                conversationList.getClass();
                // All three menu items share one provider and one callback, so every action
                // reports back to the same fragment.
                ConversationProvider provider = new ConversationProvider();
                ConversationCallback callback = new ConversationCallback(conversationList);
                PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
                Menu menu = popupMenu.getMenu();
                // The label follows the peer's current state: an unread peer gets the mark-as-read
                // text and a read peer the mark-as-unread text. Passing peer first picks this
                // listener constructor, while the hide item below uses the provider-first one.
                menu.add(peer.unread ? "标为已读" : "标为未读").setOnMenuItemClickListener(new MarkConversationListener(peer, provider, callback));
                Menu menu2 = popupMenu.getMenu();
                menu2.add("不显示该会话").setOnMenuItemClickListener(new MarkConversationListener(provider, peer, callback));
                popupMenu.getMenu().add("删除会话").setOnMenuItemClickListener(new DeleteConversationListener(conversationList, provider, peer, callback));
                popupMenu.show();
                return Unit.INSTANCE;
            case 1:
                String userId = (String) obj;
                int index = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(userId, "p0");
                SelsaRaController controller = (SelsaRaController) receiver;
                controller.getClass();
                // Kinds 1 and 2 both end in this static call, so the controller instance serves
                // only the null check above.
                SelsaRaController.inviteUserToSeat(index, userId);
                return Unit.INSTANCE;
            case 2:
                String userId2 = (String) obj;
                int index2 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(userId2, "p0");
                SelsaRaController controller2 = (SelsaRaController) receiver;
                controller2.getClass();
                SelsaRaController.inviteUserToSeat(index2, userId2);
                return Unit.INSTANCE;
            case 3:
                Fragment host = (Fragment) obj;
                FrameLayout container = (FrameLayout) obj2;
                Intrinsics.checkNotNullParameter(host, "p0");
                Intrinsics.checkNotNullParameter(container, "p1");
                ChargeEntryHelper helper = (ChargeEntryHelper) receiver;
                helper.getClass();
                // The entry fills the whole container, since both dimensions use MATCH_PARENT.
                ChargeEntryHelper.addEntry(host, container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return Unit.INSTANCE;
            default:
                int draws = ((Number) obj).intValue();
                LuckyWheelCatalogDto catalog = (LuckyWheelCatalogDto) obj2;
                Intrinsics.checkNotNullParameter(catalog, "p1");
                LuckyWheelDialog wheelDialog = (LuckyWheelDialog) receiver;
                // Three guards must pass before anything is stored: the dialog is active, the
                // wheel is not busy, and no dialog is showing (a null dialog counts as not
                // showing). Otherwise the call does nothing.
                if (wheelDialog.isActive()) {
                    LuckyWheelView view = wheelDialog.wheelView;
                    if (!view.getBusy$app_release()) {
                        Dialog dialog = wheelDialog.dialog;
                        if (dialog == null || !dialog.isShowing()) {
                            // When a pending request already exists, this branch writes nothing
                            // and just resumes it, so the stored request keeps its key.
                            if (wheelDialog.readPendingResult() == null) {
                                // Each new request gets a fresh random UUID as its key. For
                                // example, draws=10 gives {key:<uuid>, count:10, token:<pool
                                // token>}, plus product when the catalog has a frame offer. A
                                // JSONException is rethrown as IllegalStateException.
                                JSONObject json; try { json = new JSONObject().put("key", UUID.randomUUID().toString()).put("count", draws).put("token", catalog.getPoolToken());
                                if (catalog.getFrameOffer()) {
                                    json.put("product", "frame-hour-v1");
                                } } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
                                // commit() writes synchronously and returns whether it succeeded,
                                // so the request is stored under this user's id before
                                // resumePending runs.
                                boolean written = wheelDialog.pendingPrefs.edit().putString(wheelDialog.userId, json.toString()).commit();
                                if (!written) {
                                    // On a failed write nothing is resumed, and the wheel shows a
                                    // tap-to-retry error instead.
                                    view.showError("无法保存本次请求，点击重试");
                                } else {
                                    wheelDialog.resumePending();
                                }
                            } else {
                                wheelDialog.resumePending();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
