/*
 * RecyclerView holder whose whole item view is a single TextView, kept in textView for binding.
 */
package app.lantaren.pk;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder extends ViewHolder {

    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
