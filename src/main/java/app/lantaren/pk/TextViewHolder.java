package app.lantaren.pk;

import android.widget.TextView;

import androidx.recyclerview.widget.E0_2;

/**
 * RecyclerView holder whose whole item view is a single TextView.
 */
public final class TextViewHolder extends E0_2 {

    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
