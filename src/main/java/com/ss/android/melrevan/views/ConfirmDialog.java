/*
 * Two-button confirmation dialog built from an optional title, cancel text and confirm text.
 * onCreate inflates the layout and shows or hides each text view by whether its string is null or
 * empty. It hides any divider that would have nothing to separate and attaches a
 * ButtonClickListener to each button. A click reports cancel or confirm to the DialogListener
 * given at construction, then dismisses the dialog. The texts are fixed at construction, so
 * showing different ones needs a new dialog.
 */
package com.ss.android.melrevan.views;


import com.ss.android.melrevan.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;


public final class ConfirmDialog extends Dialog {

    public final String cancelText;
    public final String confirmText;
    /**
     * The view fields are filled in onCreate; they stay null before that, or when the layout lacks
     * the id.
     */
    public TextView confirmView;
    public TextView cancelView;
    public final DialogListener listener;
    public View middleDivider;
    public TextView titleView;
    public View topDivider;
    public final String title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int views7Check;
        int views7Check2;
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.melrevan_dialog_layout);
        // Outside taps don't close the dialog, but the back key still can, and that path calls
        // neither listener method.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and wrap-content size leave the drawn shape and the
            // size to the layout.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        this.titleView = (TextView) findViewById(R.id.dy_pay_dialog_title);
        this.cancelView = (TextView) findViewById(R.id.dy_pay_op_cancel);
        this.confirmView = (TextView) findViewById(R.id.dy_pay_op_confirm);
        this.topDivider = findViewById(R.id.dy_pay_op_top_divider);
        this.middleDivider = findViewById(R.id.dy_pay_op_middle_divider);
        boolean z = false;
        // Null and empty titles both hide the title view instead of showing a blank line.
        if (this.title == null || this.title.length() == 0) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setText(this.title);
            }
            TextView textView3 = this.titleView;
            if (textView3 != null) {
                // Fill-and-stroke with a 1px stroke thickens the glyphs into a faux-bold look,
                // which is applied to the title and the confirm text only.
                Paint paint = textView3.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint, "textView.paint");
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                Paint paint2 = textView3.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint2, "textView.paint");
                paint2.setStrokeWidth(1.0f);
            }
        }
        if (this.cancelText == null || this.cancelText.length() == 0) {
            TextView textView4 = this.cancelView;
            if (textView4 != null) {
                textView4.setVisibility(View.GONE);
            }
        } else {
            TextView textView5 = this.cancelView;
            if (textView5 != null) {
                textView5.setText(this.cancelText);
            }
        }
        if (this.confirmText == null || this.confirmText.length() == 0) {
            TextView textView6 = this.confirmView;
            if (textView6 != null) {
                textView6.setVisibility(View.GONE);
            }
        } else {
            TextView textView7 = this.confirmView;
            if (textView7 != null) {
                textView7.setText(this.confirmText);
            }
            TextView textView8 = this.confirmView;
            if (textView8 != null) {
                Paint paint3 = textView8.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint3, "textView.paint");
                paint3.setStyle(Paint.Style.FILL_AND_STROKE);
                Paint paint4 = textView8.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint4, "textView.paint");
                paint4.setStrokeWidth(1.0f);
            }
        }
        // The middle divider is only needed when both buttons are shown.
        if ((this.cancelText != null && this.cancelText.length() != 0 ? 0 : 1) != 0 ||
             (this.confirmText != null && this.confirmText.length() != 0 ? 0 : 1) != 0) {
            // Example: cancelText "Cancel" and confirmText null make z true, so the middle divider
            // goes away along with the confirm button.
            z = true;
        }
        if (z) {
            View view = this.middleDivider;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // The top divider is hidden when neither button is shown.
        views7Check = this.cancelText != null && this.cancelText.length() != 0 ? 0 : 1;
        // Example: cancelText "" and confirmText "OK" give 1 and then 0, so views7Check ends at 0
        // and the top divider stays above the single button.
        if (views7Check != 0 && (views7Check2 = this.confirmText != null && this.confirmText.length() != 0 ? 0 : 1) != 0) {
            views7Check = views7Check2;
        } else {
            views7Check = 0;
        }
        if (views7Check != 0) {
            View view2 = this.topDivider;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        // Listeners are attached even to hidden buttons; a GONE view receives no taps.
        View view3 = this.cancelView;
        if (view3 != null) {
            view3.setOnClickListener(new ButtonClickListener(this, 0));
        }
        View view4 = this.confirmView;
        if (view4 != null) {
            view4.setOnClickListener(new ButtonClickListener(this, 1));
        }
    }

    /**
     * Only context is null-checked; the listener is stored as given and called on every button
     * tap.
     */
    public ConfirmDialog(Context context, DialogListener listener, String title, String cancelText, String confirmText) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }
}
