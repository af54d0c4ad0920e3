/*
 * A zero-argument function bound to an EditPresenter, where index picks what invoke does. Index 0
 * dismisses the dialog and returns Unit. Indices 1 to 4 each look up one child view by id and cast
 * it to its widget type. Any other index returns the outside-area view uncast, so each instance
 * does one fixed job.
 */
package app.barrage.ui2;


import com.callanex.uikit.livekit.R;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.callanex.uikit.livekit.component.barrage.view.EmojiEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogViewProvider extends Lambda implements Function0 {
    public final int index;
    public final EditPresenter dialog;

    public DialogViewProvider(EditPresenter dialog, int index) {
        // super(0) sets the Kotlin lambda's arity to zero, matching Function0.
        super(0);
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                return (ViewGroup) dialog.findViewById(R.id.fl_bottom_placeholder);
            case 2:
                return (Button) dialog.findViewById(R.id.btn_send_barrage);
            case 3:
                return (EmojiEditText) dialog.findViewById(R.id.et_input_message);
            case 4:
                return (ImageView) dialog.findViewById(R.id.rl_emoticons);
            default:
                return dialog.findViewById(R.id.ll_outside_view);
        }
    }
}
