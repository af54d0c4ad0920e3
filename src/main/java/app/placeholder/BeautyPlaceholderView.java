package app.placeholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the beauty popover shows when the beauty extension is not installed: a short line saying
 * so, in place of the panel.
 */
public final class BeautyPlaceholderView extends FrameLayout {
    public BeautyPlaceholderView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("美颜功能暂不可用");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (48 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        setBackgroundColor(Color.parseColor("#CC1F1F1F"));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
