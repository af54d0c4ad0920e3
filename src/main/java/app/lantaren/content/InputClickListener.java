/*
 * Click listener that opens the input view's edit dialog; mode picks the second argument passed to
 * show, false for mode 0 and true for any other mode.
 */
package app.lantaren.content;

import android.view.View;

import app.barrage.ui2.EditPresenter;

import com.callanex.uikit.livekit.component.barrage.BarrageInputView;

import kotlin.jvm.internal.Intrinsics;

public final class InputClickListener implements View.OnClickListener {
    public final int mode;
    public final BarrageInputView inputView;

    public InputClickListener(BarrageInputView inputView, int mode) {
        this.mode = mode;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        BarrageInputView inputView = this.inputView;
        int defaultStyle = BarrageInputView.DEFAULT_STYLE;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                EditPresenter dialog = inputView.inputDialog;
                // Nothing happens when the dialog has not been created yet or is already showing,
                // so a repeated tap does not show it twice.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show(null, false);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                EditPresenter dialog = inputView.inputDialog;
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show(null, true);
                }
                break;
            }
        }
    }
}
