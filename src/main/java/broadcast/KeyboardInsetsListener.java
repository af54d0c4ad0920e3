/*
 * Tracks the soft keyboard through window insets. Each callback writes the keyboard's bottom inset
 * into a shared IntRef, so other holders of that reference, such as KeyboardLayoutListener, can
 * read the latest height. When the keyboard hides, it restores the spacer to its default height
 * and scrolls back to the top. When the keyboard shows, it defers VoiceUtils.keepCursorVisible
 * with post, so the call runs after the layout reflects the new inset.
 */
package broadcast;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import app.ranges.VoiceUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class KeyboardInsetsListener implements OnApplyWindowInsetsListener {
    public final IntRef keyboardHeight;
    public final View spacerView;
    public final int defaultHeight;
    public final ScrollView scrollView;
    public final EditText input;
    public final View containerView;
    public final int bottomOffset;

    public KeyboardInsetsListener(int defaultHeight, int bottomOffset, IntRef keyboardHeight, View spacerView, View containerView, EditText input, ScrollView scrollView) {
        this.keyboardHeight = keyboardHeight;
        this.spacerView = spacerView;
        this.defaultHeight = defaultHeight;
        this.scrollView = scrollView;
        this.input = input;
        this.containerView = containerView;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        IntRef intRef = this.keyboardHeight;
        View container = this.containerView;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // Inset type 8 is the IME (soft keyboard)
        int imeBottom = windowInsetsCompat.getInsets(8).bottom;
        // Stored before branching, so a hidden keyboard records 0 and layout listeners stop
        // scheduling scrolls.
        intRef.element = imeBottom;
        View spacer = this.spacerView;
        ScrollView scrollView = this.scrollView;
        int height = this.defaultHeight;
        if (imeBottom == 0) {
            // Sets the layout params only when the height actually differs, avoiding a layout
            // request on every inset pass.
            if (spacer.getLayoutParams().height != height) {
                ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
                layoutParams.height = height;
                spacer.setLayoutParams(layoutParams);
            }
            scrollView.scrollTo(0, 0);
        } else {
            EditText editText = this.input;
            int offset = this.bottomOffset;
            // The lambda captures local copies; post runs it after the pending layout, once the
            // spacer and the scroll range are current.
            scrollView.post(() -> VoiceUtils.keepCursorVisible(offset, height, intRef, container, spacer, editText, scrollView));
        }
        // Returns the insets unconsumed so child views still receive them.
        return windowInsetsCompat;
    }
}
