/*
 * A drop-down list of media folders. setItems fills the adapter and sizes the list. showAsDropDown
 * shows the window, fades the content in, turns the panel arrow and tags folders that hold
 * selected media. dismiss hides the content, turns the arrow back and posts the real window
 * dismissal. The dismissing flag blocks repeat dismiss calls until the next show clears it.
 */
package picker;

import aiagent.TaskCallback;
import app.adapter.MultiTypeListAdapter;
import com.luck.picture.lib.config.SelectorConfig;
import app.media4.MediaUtils;
import app.tasks.ArrowTarget;
import app.tasks.TaskRunner;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

// 相册列表弹窗
public final class AlbumDropdownPopup extends PopupWindow {
    public SelectorConfig mediaHost;
    public View contentView;
    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;
    public TaskCallback previewBar;
    public int maxListHeight;
    public boolean dismissing;

    @Override
    public void dismiss() {
        // A dismissal is already posted, so repeat calls do nothing.
        if (dismissing) {
            return;
        }

        contentView.setAlpha(0);
        TaskCallback callback = previewBar;
        if (callback != null) {
            MediaUtils.animateRotation(((ArrowTarget) callback.target).panel.getImageArrow(), false);
        }

        dismissing = true;
        // The window closes on a later message; until then dismissing stays true.
        contentView.post(new TaskRunner(9, this));
    }

    /** Ends the fade-out that dismiss posted: the window itself goes (TaskRunner kind 9). */
    public static void finishDismiss(AlbumDropdownPopup popup) {
        popup.dismissWindow();
    }

    public void setItems(List<LocalMediaFolder> items) {
        MultiTypeListAdapter a = adapter;
        a.getClass();
        a.setParam1(new ArrayList(items));
        adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // More than 8 folders caps the list height at maxListHeight; 8 or fewer wrap their
        // content.
        lp.height = items.size() > 8 ? maxListHeight : -2;
    }

    public LocalMediaFolder getFirstItem() {
        List<LocalMediaFolder> list = adapter.getItemList();
        if (list.size() > 0
                && adapter.getItemList().size() > 0) {
            return adapter.getItemList().get(0);
        }
        return null;
    }

    @Override
    public void showAsDropDown(View anchor) {
        List<LocalMediaFolder> list = adapter.getItemList();
        // With no folders, the window is not shown and dismissing is not reset.
        if (list.size() == 0) {
            return;
        }

        // On API 24 the window is placed just below the anchor, using the anchor's window
        // coordinates.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorBottom = location[1];
            showAtLocation(anchor, 0, 0, anchorBottom + anchor.getHeight());
        }
        else {
            super.showAsDropDown(anchor);
        }

        dismissing = false;
        TaskCallback callback = previewBar;
        if (callback != null) {
            MediaUtils.animateRotation(((ArrowTarget) callback.target).panel.getImageArrow(), true);
        }
        // Fades the content to full opacity over 250 ms after a 250 ms delay.
        contentView.animate().alpha(1).setDuration(250).setStartDelay(250).start();

        for (int i = 0; i < list.size(); i++) {
            LocalMediaFolder item = list.get(i);
            item.setSelectTag(false);
            adapter.notifyItemChanged(i);
            for (int j = 0; j < mediaHost.getSelectedResult().size(); j++) {
                LocalMedia group = mediaHost.getSelectedResult().get(j);
                // A folder is tagged when a selected item's parent folder name matches it, or when
                // its bucket id is -1 and anything is selected. For example, with one item
                // selected a bucket -1 folder is tagged, and with nothing selected no folder is
                // tagged.
                if (!TextUtils.equals(item.getFolderName(), group.getParentFolderName())) {
                    if (item.getBucketId() != -1) {
                        continue;
                    }
                }

                item.setSelectTag(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    // 跳过淡出逻辑，直接关闭弹窗
    public static void superDismiss(AlbumDropdownPopup popup) {
        popup.dismissWindow();
    }

    private void dismissWindow() {
        super.dismiss();
    }

}
