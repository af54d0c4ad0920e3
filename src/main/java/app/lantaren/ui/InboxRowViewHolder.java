/*
 * Looks up the views of one inbox row once, when the holder is built, so binding code can reach
 * them through the public final fields without searching the row again. It also gives the online
 * indicator its round, colored background.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;

public final class InboxRowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView faceView;
    public final View onlineView;
    public final TextView nameView;
    public final TextView previewView;
    public final TextView timeView;
    public final TextView unreadView;

    /**
     * Only the online-indicator lookup is used without checkNotNullExpressionValue. Each of the
     * other five lookups throws if the layout lacks that id, and each cast assumes the matching
     * widget type.
     */
    public InboxRowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.inbox_row_online);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, so the indicator draws as a filled oval (a circle in a
        // square view) in the fixed ARGB color set on the next line.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(-8791657);
        findViewById.setBackground(gradientDrawable);
        this.onlineView = findViewById;
        View findViewById2 = view.findViewById(R.id.inbox_row_face);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.faceView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.inbox_row_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.inbox_row_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.previewView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.inbox_row_time);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.timeView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.inbox_row_unread);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.unreadView = (TextView) findViewById6;
    }
}
