/*
 * View holder whose root is a LinearLayout and whose text and image views are passed in, not
 * looked up; the mutable label starts as an empty string.
 */
package app.live.barrage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BarrageImageHolder extends RecyclerView.ViewHolder {

    public final TextView textView;
    public final ImageView imageView;
    public String label;

    public BarrageImageHolder(@NonNull ImageView imageView, @NonNull LinearLayout itemView, @NonNull TextView textView) {
        super(itemView);
        this.textView = textView;
        this.imageView = imageView;
        this.label = "";
    }
}
