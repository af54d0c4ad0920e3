package insets;

import android.view.WindowInsetsController;

/**
 * The API 30 form of {@link InsetsControllerBase}: built on the window's platform insets
 * controller; its caller sets window before switching the appearance.
 */
public class InsetsControllerApi30 extends InsetsControllerBase {
    public final WindowInsetsController insetsController;

    public InsetsControllerApi30(WindowInsetsController insetsController, Object softwareKeyboard) {
        super(null, softwareKeyboard);
        this.insetsController = insetsController;
    }
}
