/*
 * Handles clicks for four kinds of control from one View.OnClickListener, with kind choosing the
 * branch. Kind 0 dispatches the picker result when something is selected, kind 1 switches the
 * album folder shown in the media grid, kind 2 toggles one media item's selection, and any other
 * kind moves the crop screen to another gallery image. payload and token hold the objects each
 * branch casts to, so the pair must match the kind. Private fields and methods of the picker
 * classes are reached by name through HiddenMembers, so renaming them there breaks these branches
 * at run time.
 */
package app.tasks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.yalantis.ucrop.UCropMultipleActivity;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureFragments;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import app.adapter.MultiTypeListAdapter;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import app.ui.support.HiddenMembers;
import com.yalantis.ucrop.UCropGalleryAdapter;
import com.yalantis.ucrop.UCropFragment;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0, 1 and 2 have their own branches, and every other value
     * takes the crop-gallery branch.
     */
    public final int kind;
    /**
     * The owning object each branch casts: a fragment (kind 0), a list adapter (kind 1), a media
     * holder (kind 2) or a gallery adapter (other kinds).
     */
    public final Object payload;
    /**
     * Per-click data: the chosen folder (kind 1), the media item (kind 2) or the gallery view
     * holder (other kinds); kind 0 does not read it.
     */
    public final Object token;

    public ClickHandler(int kind, Object payload, Object token) {
        this.kind = kind;
        this.payload = payload;
        this.token = token;
    }

    @Override
    public final void onClick(View view) {
        Object holder = this.token;
        Object mediaId = this.payload;
        switch (this.kind) {
            case 0: {
                PictureCommonFragment fragment = (PictureCommonFragment) mediaId;
                // Results are dispatched only when at least one item is selected; with a count of
                // zero or less the click does nothing.
                int hasSelection = PictureFragments.config(fragment).getSelectCount() <= 0 ? 0 : 1;
                if (hasSelection != 0) {
                    PictureFragments.dispatchResult(fragment);
                }
                return;
            }
            case 1: {
                // The adapter's third parameter is the folder-click listener, and null means the
                // click is ignored. The fragment is read from the listener's synthetic
                // outer-instance field this$0.
                Object listener = ((MultiTypeListAdapter) mediaId).getParam3();
                if (listener != null) {
                    PictureSelectorFragment signFragment = (PictureSelectorFragment) HiddenMembers.read(listener, listener.getClass(), "this$0");
                    PictureImageGridAdapter gridAdapter = (PictureImageGridAdapter) HiddenMembers.read(signFragment, PictureSelectorFragment.class, "mAdapter");
                    RecyclerPreloadView recycler = (RecyclerPreloadView) HiddenMembers.read(signFragment, PictureSelectorFragment.class, "mRecycler");
                    boolean showCamera = PictureFragments.config(signFragment).isDisplayCamera;
                    LocalMediaFolder mediaGroup = (LocalMediaFolder) holder;
                    boolean empty;
                    // The camera tile is kept only when the config shows the camera and the chosen
                    // folder's bucket id is -1. The result is written to both the fragment field
                    // and the grid adapter, so the two keep the same value.
                    if (showCamera && mediaGroup.getBucketId() == -1L) {
                        empty = true;
                    } else {
                        empty = false;
                    }
                    HiddenMembers.write(signFragment, PictureSelectorFragment.class, "isDisplayCamera", empty);
                    gridAdapter.setDisplayCamera(empty);
                    ((com.luck.picture.lib.widget.TitleBar) HiddenMembers.read(signFragment, PictureSelectorFragment.class, "titleBar")).setTitle(mediaGroup.getFolderName());
                    SelectorConfig havePTP = PictureFragments.config(signFragment);
                    // currentLocalMediaFolder still holds the folder being left. It is replaced
                    // only at the end, so the state saved below lands on the old folder and not on
                    // the new one.
                    LocalMediaFolder lastItem = havePTP.currentLocalMediaFolder;
                    long alpha = lastItem.getBucketId();
                    if (havePTP.isPageStrategy) {
                        // Clicking the folder already shown only refreshes the title and camera
                        // flag and closes the popup.
                        if (mediaGroup.getBucketId() != alpha) {
                            // The folder being left keeps its loaded items, page number and
                            // load-more state, so coming back to it can restore them without
                            // reloading.
                            lastItem.setData(gridAdapter.getData());
                            lastItem.setCurrentDataPage(PictureFragments.page(signFragment));
                            lastItem.setHasMore(recycler.isEnabledLoadMore());
                            // Cached items are reused only when the folder has some and no further
                            // page remains. Otherwise paging restarts at page 1 and the first
                            // pageSize items are loaded, with the result handled by
                            // CheckedChangeListener kind 0.
                            if (mediaGroup.getData().size() > 0 && !mediaGroup.isHasMore()) {
                                // Restore the cached page of the chosen folder
                                HiddenMembers.call(signFragment, PictureSelectorFragment.class, "setAdapterData", new Class[]{java.util.ArrayList.class}, mediaGroup.getData());
                                PictureFragments.setPage(signFragment, mediaGroup.getCurrentDataPage());
                                recycler.setEnabledLoadMore(mediaGroup.isHasMore());
                                recycler.smoothScrollToPosition(0);
                            } else {
                                PictureFragments.setPage(signFragment, 1);
                                PictureFragments.loader(signFragment).loadPageMediaData(mediaGroup.getBucketId(), PictureFragments.page(signFragment), havePTP.pageSize, new CheckedChangeListener(0, signFragment));
                            }
                        }
                    } else if (mediaGroup.getBucketId() != alpha) {
                        // Without paging, each folder already carries its full item list, so that
                        // list is shown directly.
                        HiddenMembers.call(signFragment, PictureSelectorFragment.class, "setAdapterData", new Class[]{java.util.ArrayList.class}, mediaGroup.getData());
                        recycler.smoothScrollToPosition(0);
                    }
                    havePTP.currentLocalMediaFolder = mediaGroup;
                    ((com.luck.picture.lib.dialog.AlbumListPopWindow) HiddenMembers.read(signFragment, PictureSelectorFragment.class, "albumListPopWindow")).dismiss();
                }
                return;
            }
            case 2: {
                BaseRecyclerMediaHolder slot = (BaseRecyclerMediaHolder) mediaId;
                Object listener = HiddenMembers.read(slot, BaseRecyclerMediaHolder.class, "listener");
                if (listener != null) {
                    View holderRef = slot.tvCheck;
                    // confirmSelect is given the check view's state from before this click.
                    boolean selected = holderRef.isSelected();
                    PictureCommonFragment signFragment = (PictureCommonFragment) HiddenMembers.read(listener, listener.getClass(), "this$0");
                    LocalMedia item = (LocalMedia) holder;
                    int result = signFragment.confirmSelect(item, selected);
                    // A result of 0 plays the check animation and, when isSelectZoomAnim is on,
                    // scales the thumbnail from 1 to 1.05 and back over 250 ms. Any result other
                    // than -1 then refreshes the check state below, while -1 leaves the view
                    // untouched.
                    if (result == 0) {
                        Animation stateSelected = AnimationUtils.loadAnimation(signFragment.getContext(), com.luck.picture.lib.R.anim.ps_anim_modal_in);
                        stateSelected.getDuration();
                        holderRef.startAnimation(stateSelected);
                    }
                    if (result != -1) {
                        if (result == 0) {
                            if (slot.selectorConfig.isSelectZoomAnim) {
                                ImageView thumbView = slot.ivPicture;
                                AnimatorSet set = new AnimatorSet();
                                set.playTogether(ObjectAnimator.ofFloat(thumbView, "scaleX",
                                        new float[]{1.0F, 1.05F, 1.0F}),
                                        ObjectAnimator.ofFloat(thumbView, "scaleY", new float[]{1.0F, 1.05F, 1.0F}));
                                set.setDuration(250L);
                                set.setInterpolator(new LinearInterpolator());
                                set.start();
                            }
                        } else if (result == 1) {
                            boolean animateSelect = slot.selectorConfig.isSelectZoomAnim;
                        }
                        // The inner call asks whether the item is now selected, and that boolean
                        // is passed to selectedMedia to redraw the check mark.
                        HiddenMembers.call(slot, BaseRecyclerMediaHolder.class, "selectedMedia", new Class[]{boolean.class}, HiddenMembers.call(slot, BaseRecyclerMediaHolder.class, "isSelected", new Class[]{LocalMedia.class}, item));
                    }
                }
                return;
            }
            default: {
                // With no owner listener the click is ignored.
                UCropGalleryAdapter.OnItemClickListener cropHost = ((UCropGalleryAdapter) mediaId).owner;
                if (cropHost != null) {
                    // The absolute adapter position is used as the index into both l and i of the
                    // activity.
                    int selectedIndex = ((UCropGalleryAdapter.ViewHolder) holder).getAbsoluteAdapterPosition();
                    UCropMultipleActivity activity = (UCropMultipleActivity) cropHost.activity;
                    // Clicks are ignored while activity.r is true.
                    if (!activity.r) {
                        String path = activity.g((String) activity.l.get(selectedIndex));
                        // If t already holds the resolved path, a short toast is shown and the
                        // selection stays where it was.
                        if (activity.t.contains(path)) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(com.brinobex.voice.R.string.ucrop_not_crop), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            UCropGalleryAdapter adapterEntry = activity.p;
                            int previousIndex = adapterEntry.selected;
                            // Clicking the already selected item does nothing. Otherwise both rows
                            // are notified, so the old one drops its highlight and the new one
                            // draws it. For example, previous 1 and click 3: notify 1, selected
                            // becomes 3, notify 3, then j gets the fragment at index 3.
                            if (previousIndex != selectedIndex) {
                                adapterEntry.notifyItemChanged(previousIndex);
                                UCropGalleryAdapter current = activity.p;
                                current.selected = selectedIndex;
                                current.notifyItemChanged(selectedIndex);
                                activity.j((UCropFragment) activity.i.get(selectedIndex), selectedIndex);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Only holder and selection are kept, as payload and token; itemId is not stored.
     */
    public ClickHandler(Object holder, int itemId, Parcelable selection, int kind) {
        this.kind = kind;
        this.payload = holder;
        this.token = selection;
    }
}
