/*
 * Serves many buttons of a DesignPageFragment: the kind fixed at construction picks the action a
 * click runs, and any kind outside 0 to 28 falls through to the final showTabPage(139) call. The
 * actions fall into a few groups. Some switch the main activity to a numbered tab page, and some
 * pass a numbered id to DialogHelper.openDesignTab. Others step back through the fragment back
 * stack, open dialogs, or launch the fly activity for the current room. Every branch reads the
 * fragment at click time, so a branch that calls requireContext or requireActivity throws if the
 * fragment is detached by then.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.rank.RankPages;
import app.realname.DialogClickListener;
import app.realname.PageHelper;
import app.room.RoomManager;
import app.ui.DialogHelper;
import app.util5.StringUtils2;
import app.lantaren.action.RelationPopup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.main.MainActivity;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;

import java.util.Set;


import ui.home.DesignPageFragment;
import app.profile.HostInvokeAction;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final DesignPageFragment fragment;

    public FragmentClickListener(DesignPageFragment designPageFragment, int n) {
        this.kind = n;
        this.fragment = designPageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every listed case returns, so no case falls into the default code after the switch.
        switch (this.kind) {
            case 0: {
                DesignPageFragment fragment = this.fragment;
                Set serials = ProfilePageHelper.specialSerials;
                ProfilePageHelper.navigateBack(fragment);
                return;
            }
            // Kinds 1 and 5 differ only in the tab id, 115 and 131, each shown with the flags true
            // and false.
            case 1: {
                DesignPageFragment fragment = this.fragment;
                Set serials = ProfilePageHelper.specialSerials;
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(115, true, false);
                return;
            }
            case 2: {
                DesignPageFragment fragment = this.fragment;
                Set serials = ProfilePageHelper.specialSerials;
                ProfilePageHelper.showUnbindInfo(fragment);
                return;
            }
            // Kind 3 skips silently when getActivity returns null because the fragment is
            // detached, instead of throwing the way requireActivity would.
            case 3: {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    new RelationPopup(activity).showHeartbeatSheet(false);
                }
                return;
            }
            // Kind 4 only shows a dialog; the follow-up work is the FragmentActions instance of
            // kind 10 handed to the dialog helper, and it runs only if the dialog calls it.
            case 4: {
                DesignPageFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                ui.home.FragmentActions hostInvokeAction = new ui.home.FragmentActions(fragment, 10);
                DialogHelper.showConfirmDialogWithDefaults(context, "确定退出登录？", null, null, "退出", R.color.voice_danger, hostInvokeAction, null, 332);
                return;
            }
            case 5: {
                DesignPageFragment fragment = this.fragment;
                Set serials = ProfilePageHelper.specialSerials;
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(131, true, false);
                return;
            }
            // Kinds 6 and 7 share one RankPages.handleBack call.
            case 6: 
            case 7: {
                RankPages.handleBack(this.fragment);
                return;
            }
            // Kinds 8 to 15, 19 and 20 differ only in the id passed to openDesignTab; for example,
            // kind 10 passes 46 and kind 19 passes 13.
            case 8: {
                DialogHelper.openDesignTab(this.fragment, 158);
                return;
            }
            case 9: {
                DialogHelper.openDesignTab(this.fragment, 58);
                return;
            }
            case 10: {
                DialogHelper.openDesignTab(this.fragment, 46);
                return;
            }
            case 11: {
                DialogHelper.openDesignTab(this.fragment, 51);
                return;
            }
            case 12: {
                DialogHelper.openDesignTab(this.fragment, 48);
                return;
            }
            case 13: {
                DialogHelper.openDesignTab(this.fragment, 63);
                return;
            }
            case 14: {
                DialogHelper.openDesignTab(this.fragment, 57);
                return;
            }
            case 15: {
                DialogHelper.openDesignTab(this.fragment, 50);
                return;
            }
            // Kind 16 stops with a toast while the user is self-muted, before any room id is
            // looked up.
            case 16: {
                DesignPageFragment fragment = this.fragment;
                RoomManager roomManager = RoomManager.INSTANCE;
                if (RoomManager.selfMuted) {
                    AppToast.INSTANCE.show(R.string.ui_room_muted);
                    return;
                }
                Context context = fragment.requireContext();
                // The room id comes from RoomManager first and from the fragment only when that is
                // null; a null or blank result ends with a toast, so the activity always receives
                // a non-blank extra_room.
                String roomId = RoomManager.currentRoomId;
                if (roomId == null) {
                    roomId = fragment.getRoomId();
                }
                if (roomId == null) {
                    roomId = RoomManager.currentRoomId;
                }
                if (roomId == null || StringUtils2.isBlank(roomId)) {
                    AppToast.INSTANCE.show(R.string.ui_fly_room_only);
                    return;
                }
                Intent intent = new Intent(context, LantaRenFlyActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not
                // an activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_room", roomId);
                context.startActivity(intent);
                return;
            }
            // Kinds 17, 18 and 21 share one back sequence. The parent fragment manager's back
            // stack is popped if it has entries. Otherwise a MainActivity host gets a back press
            // through its dispatcher, so its own back handling runs, and any other host activity
            // is finished.
            case 17: {
                Fragment fragment = this.fragment;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                if (parentFragmentManager.getBackStackEntryCount() > 0) {
                    parentFragmentManager.popBackStack();
                    return;
                }
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof MainActivity) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                activity.finish();
                return;
            }
            case 18: {
                Fragment fragment = this.fragment;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                if (parentFragmentManager.getBackStackEntryCount() > 0) {
                    parentFragmentManager.popBackStack();
                    return;
                }
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof MainActivity) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                activity.finish();
                return;
            }
            case 19: {
                DialogHelper.openDesignTab(this.fragment, 13);
                return;
            }
            case 20: {
                DialogHelper.openDesignTab(this.fragment, 14);
                return;
            }
            case 21: {
                Fragment fragment = this.fragment;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                if (parentFragmentManager.getBackStackEntryCount() > 0) {
                    parentFragmentManager.popBackStack();
                    return;
                }
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof MainActivity) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                activity.finish();
                return;
            }
            // Kind 22 starts a room refresh with the fragment's context before running the same
            // back sequence as kind 17, so the refresh is started even when the fragment is about
            // to be popped.
            case 22: {
                Fragment fragment = this.fragment;
                RoomManager roomManager = RoomManager.INSTANCE;
                Context context = fragment.requireContext();
                RoomManager.refreshRoomsInBackground(context);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                if (parentFragmentManager.getBackStackEntryCount() > 0) {
                    parentFragmentManager.popBackStack();
                    return;
                }
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof MainActivity) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                activity.finish();
                return;
            }
            // Kind 23 goes through DialogHelper.navigateToDesignPage with id 130 rather than
            // openDesignTab.
            case 23: {
                DesignPageFragment fragment = this.fragment;
                Set serials = PageHelper.pageSerialSet;
                DialogHelper.navigateToDesignPage(fragment, 130);
                return;
            }
            case 24: {
                DesignPageFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                // Builds a two-button dialog. Only the positive button
                // has a listener, DialogClickListener kind 0.
                MaterialAlertDialogBuilder alertDialogBuilder = DialogHelper.createDialogContext(context, false);
                alertDialogBuilder.setTitle("切换账号");
                alertDialogBuilder.setMessage("将退出当前账号，使用其他手机号登录。");
                alertDialogBuilder.setNegativeButton("取消", null);
                alertDialogBuilder.setPositiveButton("继续", new DialogClickListener(fragment, 0));
                // show() both creates and displays the dialog; no reference to it is kept here.
                alertDialogBuilder.show();
                return;
            }
            // Kind 25 calls logoutAndRestart(false) on the main activity directly, with no
            // confirmation step, unlike kinds 4 and 24.
            case 25: {
                DesignPageFragment fragment = this.fragment;
                Set serials = PageHelper.pageSerialSet;
                MainActivity activity = PageHelper.requireMainActivity(fragment);
                activity.logoutAndRestart(false);
                return;
            }
            // Kinds 26, 27, 28 and the default reach tab pages 134, 135, 137 and 139 through
            // PageHelper rather than ProfilePageHelper.
            case 26: {
                DesignPageFragment fragment = this.fragment;
                Set serials = PageHelper.pageSerialSet;
                PageHelper.requireMainActivity(fragment).showTabPage(134, true, false);
                return;
            }
            case 27: {
                DesignPageFragment fragment = this.fragment;
                Set serials = PageHelper.pageSerialSet;
                PageHelper.requireMainActivity(fragment).showTabPage(135, true, false);
                return;
            }
            case 28: {
                DesignPageFragment fragment = this.fragment;
                Set serials = PageHelper.pageSerialSet;
                PageHelper.requireMainActivity(fragment).showTabPage(137, true, false);
                return;
            }
        }
        // Reached for negative kinds and for kind 29 and above.
        DesignPageFragment fragment = this.fragment;
        Set serials = PageHelper.pageSerialSet;
        PageHelper.requireMainActivity(fragment).showTabPage(139, true, false);
    }
}
