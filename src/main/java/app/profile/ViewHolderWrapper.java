/*
 * Minimal RecyclerView holder that exposes its item view in the public field view.
 */
package app.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderWrapper extends RecyclerView.ViewHolder {
    public final View view;

    public ViewHolderWrapper(View view2) {
        super(view2);
        this.view = view2;
    }
}
