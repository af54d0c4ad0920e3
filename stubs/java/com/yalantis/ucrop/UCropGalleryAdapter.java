// Stand-in for the uCrop image cropper (not served). UCropGalleryAdapter: the strip of thumbnails
// under a multiple-image crop, one card per image path; selected is the card being cropped. owner
// holds the activity that a card click (the app's app.tasks.ClickHandler) switches.
package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class UCropGalleryAdapter extends RecyclerView.Adapter<UCropGalleryAdapter.ViewHolder> {
    public final List<String> paths;
    public int selected;
    public OnItemClickListener owner;

    public UCropGalleryAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = (int) (parent.getResources().getDisplayMetrics().density * 64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = paths.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageURI(path.startsWith("content:") || path.startsWith("file:")
                ? Uri.parse(path) : Uri.fromFile(new File(path)));
        // The card being cropped is shown fully opaque, the others dimmed.
        view.setAlpha(position == selected ? 1.0f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }

    /** The card click's owner: the crop activity it switches. */
    public static class OnItemClickListener {
        public final Activity activity;

        public OnItemClickListener(Activity activity) {
            this.activity = activity;
        }
    }
}
