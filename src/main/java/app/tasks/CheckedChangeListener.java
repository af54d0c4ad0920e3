package app.tasks;

import java.util.ArrayList;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;

import app.ui.support.HiddenMembers;

/**
 * The page query that ClickHandler kind 1 starts when it switches to an album folder whose items
 * are not cached: kind 0 hands the loaded first page and its has-more flag to the picker
 * fragment's own album switch (PictureSelectorFragment.handleSwitchAlbum, private).
 */
public final class CheckedChangeListener extends OnQueryDataResultListener<LocalMedia> {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(ArrayList<LocalMedia> result, boolean isHasMore) {
        if (kind == 0) {
            HiddenMembers.call(target, PictureSelectorFragment.class, "handleSwitchAlbum",
                    new Class[]{ArrayList.class, boolean.class}, result, isHasMore);
        }
    }
}
