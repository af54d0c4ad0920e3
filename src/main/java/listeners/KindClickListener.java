package listeners;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

/**
 * A click chosen by kind: 7 is the gift quantity popup's "custom" row (gift.GiftPopupClickListener):
 * the popup closes, then the custom quantity input opens (the Function0 action), as the popup's
 * preset rows close it before applying their amount.
 */
public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public KindClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            ((PopupWindow) first).dismiss();
            ((Function0) second).invoke();
        }
    }
}
