/*
 * Holds one message row: the LinearLayout is the row's root view, and the icon and label are kept
 * so binding can set them without looking them up again.
 */
package app.barrage.ui2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public MessageHolder(ImageView icon, LinearLayout layout, TextView label) {
        super(layout);
        this.icon = icon;
        this.label = label;
    }
}
