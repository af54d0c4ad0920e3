/*
 * A fixed-size row for the winner ticker. It holds a left label, a constant caption, an icon and a
 * right label, each placed at fixed coordinates by addItem. The labels start empty and are public,
 * so the ticker fills them and the icon for each entry.
 */
package app.luckywheel;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

public final class ResultRow extends LuckyWheelLayout {
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final ImageView iconView;

    public ResultRow(WheelWinnerTicker wheelWinnerTicker) {
        super(wheelWinnerTicker.activity, 38.0f, 312.0f, false, 8);
        this.leftLabel = createText(15.0f, -1, "", true);
        this.rightLabel = createText(15.0f, -5730, "", true);
        ImageView imageView = new ImageView(wheelWinnerTicker.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView = imageView;
        setClickable(false);
        // Both labels are single-line with an end ellipsis, so long text is cut off instead of
        // wrapping out of its box.
        for (TextView textView : CollectionsKt.listOf(this.leftLabel, this.rightLabel)) {
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The left label aligns toward the caption and the right label starts right after the
        // icon, so the row reads as one joined line.
        this.leftLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        this.rightLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addItem(this.leftLabel, 8.0f, 0.0f, 100.0f, 38.0f, false);
        addItem(addText("\u4e2d\u4e86", 14.0f, -1, false), 110.0f, 0.0f, 36.0f, 38.0f, false);
        addItem(imageView, 150.0f, 4.0f, 30.0f, 30.0f, false);
        addItem(this.rightLabel, 184.0f, 0.0f, 120.0f, 38.0f, false);
    }
}
