/*
 * Dispatches one click on the chat screen to a behaviour of the owning ChatMessageRenderer, chosen
 * by the fixed action code given at construction. The branches send a text message, send a pair of
 * recharge-invitation custom messages, toggle the plus panel while dismissing the soft keyboard,
 * request permissions, or open pages keyed by the renderer's conversationId through DialogHelper.
 * Most branches read the renderer's conversationId and session fragment, and they skip, toast or
 * navigate back when the id is blank. The default branch either goes back or opens page 98 for the
 * id, going back instead when the fragment just before the session already shows that same page
 * and id.
 */
package app.inbox;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.liveroom.actions.CallbackDispatcher;
import app.permission.PermissionHelper;
import app.ui.DialogHelper;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.main.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChatActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 6 select an explicit case, and any other value falls through to the default
     * back-or-open navigation.
     */
    public final int action;
    public final ChatMessageRenderer owner;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.owner.sendTextMessage();
                return;
            }

            case 1: {
                DialogHelper.navigateToDesignPage(this.owner.session, 85);
                return;
            }

            case 2: {
                ChatMessageRenderer renderer = this.owner;
                String conversationId = renderer.conversationId;
                // A null-safe blank check: an empty or whitespace-only id sends neither message.
                if (StringsKt.isBlank(conversationId)) return;
                try {
                    JSONObject isHidden = new JSONObject();
                    isHidden.put("businessID", "voice_recharge_card");
                    isHidden.put("version", 1);
                    isHidden.put("title", "充值邀请");
                    // The card is sent before the confirmation payload is even built, so the two
                    // messages always arrive in this order.
                    renderer.sendCustomMessage("[充值邀请]", isHidden);
                    JSONObject present = new JSONObject();
                    present.put("businessID", "voice_recharge_sent");
                    present.put("version", 1);
                    present.put("text", "充值邀请已经发送，等待对方进行充值");
                    renderer.sendCustomMessage("充值邀请已经发送，等待对方进行充值", present);
                } catch (JSONException e) {
                    // rethrow never returns normally; the throw keyword only marks this branch as
                    // ending, and the JSONException itself propagates unwrapped.
                    throw rethrow(e);
                }
                return;
            }

            case 3: {
                ChatMessageRenderer renderer = this.owner;
                View plusPanel = renderer.plusPanel;
                if (plusPanel != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so a second tap on an open panel
                    // closes it.
                    boolean visible = plusPanel.getVisibility() == 0;
                    if (visible) plusPanel.setVisibility(8);
                    else {
                        // Hide the keyboard before showing the panel
                        View inputField = renderer.inputField;
                        if (inputField != null) inputField.clearFocus();
                        View rootView = renderer.rootView;
                        InputMethodManager imm = rootView.getContext().getSystemService(InputMethodManager.class);
                        // getSystemService may return null, hence the guard; flag 0 requests no
                        // special hide behaviour.
                        if (imm != null) imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        plusPanel.setVisibility(0);
                    }
                }
                return;
            }

            case 4: {
                ChatMessageRenderer renderer = this.owner;
                // Kind 5 with the renderer builds the callback that receives the permission result
                // for request 1.
                CallbackDispatcher dispatcher = new CallbackDispatcher(5, renderer);
                PermissionHelper.requestPermissionsFromFragment(renderer.session, 1, dispatcher);
                return;
            }

            case 5: {
                final ChatMessageRenderer renderer = this.owner;
                View plusPanel_2 = renderer.plusPanel;
                if (plusPanel_2 != null) {
                    // The panel is closed first, even when the id turns out to be blank and only
                    // the toast appears.
                    plusPanel_2.setVisibility(8);
                }
                String str = renderer.conversationId;
                if (StringsKt.isBlank(str)) {
                    AppToast.INSTANCE.show("会话无效");
                } else {
                    DialogHelper.openTabFragment(41, renderer.session, str);
                }
                return;
            }

            case 6: {
                ChatMessageRenderer renderer = this.owner;
                String id = renderer.conversationId;
                // Unlike case 5, a blank id here does nothing and shows no message.
                if (!StringsKt.isBlank(id)) {
                    DialogHelper.openTabFragment(98, renderer.session, id);
                }
                return;
            }

            default: {
                final ChatMessageRenderer renderer = this.owner;
                final String roomId = renderer.conversationId;
                // With no conversation there is nothing to open, so the tap acts as back. It pops
                // the parent back stack if it has entries; otherwise MainActivity routes through
                // its OnBackPressedDispatcher so its registered callbacks run, and any other
                // activity is finished.
                if (StringsKt.isBlank(roomId)) {
                    final Fragment openPage = renderer.session;
                    FragmentManager fm = openPage.getParentFragmentManager();
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        final FragmentActivity activity = openPage.requireActivity();
                        if (activity instanceof MainActivity) {
                            activity.getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            activity.finish();
                        }
                    }
                } else {
                    final Fragment openPage2 = renderer.session;
                    List fragments = openPage2.getParentFragmentManager().getFragments();
                    // indexOf returns -1 when the session is absent and 0 when it is first; in
                    // both cases previous stays null and a new page is opened.
                    int index = fragments.indexOf(openPage2);
                    Object previous = null;
                    if (index > 0) {
                        // Takes the fragment directly before the session, e.g. fragments [A, B,
                        // session] give index 2 and previous B.
                        previous = CollectionsKt.lastOrNull(fragments.subList(0, index));
                    }

                    // Go back instead of opening the page again when the previous one already shows it
                    Fragment previousFragment = (Fragment) previous;
                    if (previousFragment instanceof DesignPageFragment) {
                        DesignPageFragment designPageFragment = (DesignPageFragment) previousFragment;
                        // A match needs the same page number 98 used below and an equal target id;
                        // areEqual is null-safe.
                        if (designPageFragment.getDesignPage().getSerial() == 98) {
                            String targetId = designPageFragment.getTargetId();
                            if (Intrinsics.areEqual(targetId, roomId)) {
                                FragmentManager manager = openPage2.getParentFragmentManager();
                                if (manager.getBackStackEntryCount() > 0) {
                                    manager.popBackStack();
                                } else {
                                    FragmentActivity activity = openPage2.requireActivity();
                                    if (activity instanceof MainActivity) {
                                        activity.getOnBackPressedDispatcher().onBackPressed();
                                    } else {
                                        activity.finish();
                                    }
                                }
                                return;
                            }
                        }
                    }

                    // Reached when no matching earlier page exists, so page 98 is opened afresh
                    // for the id.
                    DialogHelper.openTabFragment(98, openPage2, roomId);
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so a checked exception leaves without
        // wrapping; callers infer RuntimeException for T.
        throw (T) thrown;
    }

    /**
     * The parameter named session is the renderer, kept as owner; the integer becomes the action
     * code.
     */
    public ChatActionClickListener(ChatMessageRenderer session, int i) {
        this.action = i;
        this.owner = session;
    }
}
