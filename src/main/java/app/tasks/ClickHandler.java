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
import app.core2.PickerState;
import app.media.MediaItem;
import app.media.MediaGroup;
import app.adapter.MultiTypeListAdapter;
import app.picture.folder.FolderClickListener;
import app.picture.holder.MediaSelectionHolder;
import app.picture.listener.ItemClickListener;
import app.crop.CropHost;
import app.crop.CropItem;
import app.crop.CropItemHolder;
import app.crop.adapter.CardListAdapter;

/**
 * A single click listener that dispatches on kind. payload and token must match the types that
 * kind's case casts them to.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object payload;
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
                // A click with nothing selected does nothing.
                int hasSelection = PictureFragments.config(fragment).getSelectCount() <= 0 ? 0 : 1;
                if (hasSelection != 0) {
                    PictureFragments.dispatchResult(fragment);
                }
                return;
            }
            case 1: {
                FolderClickListener listener = (FolderClickListener) ((MultiTypeListAdapter) mediaId).items;
                if (listener != null) {
                    SelectorFragment signFragment = (SelectorFragment) listener.target;
                    boolean showCamera = signFragment.state.showCamera;
                    MediaGroup mediaGroup = (MediaGroup) holder;
                    boolean empty;
                    // Marked empty only when the camera is shown and the folder id is -1.
                    if (showCamera && mediaGroup.id == -1L) {
                        empty = true;
                    } else {
                        empty = false;
                    }
                    signFragment.empty = empty;
                    signFragment.flags.active = empty;
                    signFragment.toolbar.setTitle(mediaGroup.getTitle());
                    PickerState havePTP = signFragment.state;
                    MediaGroup lastItem = havePTP.lastItem;
                    long alpha = lastItem.id;
                    // Before switching folders, the current paging state is saved on the previous
                    // folder. Cached children are reused only when some are loaded and no more
                    // remain; otherwise loading restarts at page 1.
                    if (havePTP.multiPage) {
                        if (mediaGroup.id != alpha) {
                            lastItem.savedOffset = signFragment.flags.offset;
                            lastItem.savedPage = signFragment.page;
                            lastItem.hasMore = signFragment.list.loadMoreEnabled;
                            if (mediaGroup.children().size() > 0 && !mediaGroup.hasMore) {
                                // Restore the cached page of the chosen folder
                                signFragment.showItems(mediaGroup.children());
                                signFragment.page = mediaGroup.savedPage;
                                signFragment.list.setEnabledLoadMore(mediaGroup.hasMore);
                                signFragment.list.smoothScrollToPosition(0);
                            } else {
                                signFragment.page = 1;
                                signFragment.loader.load(mediaGroup.id, signFragment.page, signFragment.state.pageSize, new CheckedChangeListener(0, listener));
                            }
                        }
                    } else if (mediaGroup.id != alpha) {
                        signFragment.showItems(mediaGroup.children());
                        signFragment.list.smoothScrollToPosition(0);
                    }
                    // Updated on every path, so the next click compares against this folder;
                    // re-clicking the same folder reloads nothing.
                    signFragment.state.lastItem = mediaGroup;
                    signFragment.popup.dismiss();
                }
                return;
            }
            case 2: {
                MediaSelectionHolder slot = (MediaSelectionHolder) mediaId;
                ItemClickListener listener = slot.listener;
                if (listener != null) {
                    View holderRef = slot.selectIndicator;
                    boolean selected = holderRef.isSelected();
                    SelectorFragment signFragment = (SelectorFragment) listener.target;
                    MediaItem item = (MediaItem) holder;
                    int result = signFragment.getSelectResult(item, selected);
                    if (result == 0) {
                        Animation stateSelected = AnimationUtils.loadAnimation(signFragment.getContext(), com.luck.picture.lib.R.anim.ps_anim_modal_in);
                        stateSelected.getDuration();
                        holderRef.startAnimation(stateSelected);
                    }
                    // -1 leaves the item untouched. 0 plays the check animation and, if enabled, a
                    // 250 ms 1.0 to 1.05 to 1.0 thumbnail pulse. Any other result only refreshes
                    // the item.
                    if (result != -1) {
                        if (result == 0) {
                            if (slot.config.animateSelect) {
                                ImageView thumbView = slot.thumbView;
                                AnimatorSet set = new AnimatorSet();
                                set.playTogether(ObjectAnimator.ofFloat(thumbView, "scaleX",
                                        new float[]{1.0F, 1.05F, 1.0F}),
                                        ObjectAnimator.ofFloat(thumbView, "scaleY", new float[]{1.0F, 1.05F, 1.0F}));
                                set.setDuration(250L);
                                set.setInterpolator(new LinearInterpolator());
                                set.start();
                            }
                        } else if (result == 1) {
                            boolean animateSelect = slot.config.animateSelect;
                        }
                        slot.notifyChanged(slot.positionOf(item));
                    }
                }
                return;
            }
            default: {
                CropHost cropHost = (CropHost) ((CardListAdapter) mediaId).owner;
                if (cropHost != null) {
                    // The absolute position is used to index both the path list and the item list.
                    int selectedIndex = ((CropItemHolder) holder).getAbsoluteAdapterPosition();
                    UCropMultipleActivity activity = (UCropMultipleActivity) cropHost.activity;
                    if (!activity.r) {
                        String path = activity.g((String) activity.l.get(selectedIndex));
                        if (activity.t.contains(path)) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(com.yalantis.ucrop.R.string.ucrop_not_crop), 0)
                                    .show();
                        } else {
                            CardListAdapter adapterEntry = activity.p;
                            int previousIndex = adapterEntry.selected;
                            // Tapping the current card does nothing. Otherwise the old card is
                            // refreshed, selected moves to the new index, and only then is the new
                            // card refreshed.
                            if (previousIndex != selectedIndex) {
                                adapterEntry.notifyItemChanged(previousIndex);
                                CardListAdapter current = activity.p;
                                current.selected = selectedIndex;
                                current.notifyItemChanged(selectedIndex);
                                activity.j((CropItem) activity.i.get(selectedIndex), selectedIndex);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public ClickHandler(Object holder, int itemId, Parcelable selection, int kind) {
        this.kind = kind;
        this.payload = holder;
        this.token = selection;
    }
}
