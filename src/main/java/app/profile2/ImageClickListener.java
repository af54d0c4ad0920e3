/*
 * Opens an image preview of one URL, anchored on the given ImageView, when that view is clicked.
 * Both kind values take the same path: they get the host fragment's context and pass a one-element
 * list to DialogHelper.showImagePreview.
 */
package app.profile2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import app.ui.DialogHelper;
import kotlin.collections.CollectionsKt;
import ui.home.DesignPageFragment;

public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final DesignPageFragment fragment;
    public final String imageUrl;
    public final ImageView imageView;

    public ImageClickListener(DesignPageFragment homeFragment, String str, ImageView imageView, int i) {
        this.kind = i;
        this.fragment = homeFragment;
        this.imageUrl = str;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment host = this.fragment;
                String imageUrl2 = this.imageUrl;
                ImageView imageView2 = this.imageView;
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context when the click arrives.
                Context context = host.requireContext();
                // The list holds only this listener's URL, so the preview offers no other images.
                DialogHelper.showImagePreview(0, context, imageView2, CollectionsKt.listOf(imageUrl2));
                break;
            default:
                Fragment host2 = this.fragment;
                String imageUrl = this.imageUrl;
                Context context2 = host2.requireContext();
                // Identical to kind 0 apart from reading the ImageView straight from the field.
                DialogHelper.showImagePreview(0, context2, this.imageView, CollectionsKt.listOf(imageUrl));
                break;
        }
    }
}
