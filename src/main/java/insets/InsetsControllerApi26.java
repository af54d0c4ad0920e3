package insets;

import android.view.Window;

/** The API 26 to 29 form of {@link InsetsControllerBase}. */
public class InsetsControllerApi26 extends InsetsControllerBase {
    public InsetsControllerApi26(Window window, Object softwareKeyboard) {
        super(window, softwareKeyboard);
    }
}
