package gift;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Category tab click. Mode 0 opens the privilege category and any other mode opens zodiac. Both
 * use animated items and do nothing during a send.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final Na.t isSending;
    public final Na.y_2 panel;
    public final Na.y_2 catalogType;
    public final Na.y_2 chooseCategory;

    public CategoryClickListener(Na.t isSending, Na.y_2 panel, Na.y_2 catalogType, Na.y_2 chooseCategory, int mode) {
        this.mode = mode;
        this.isSending = isSending;
        this.panel = panel;
        this.catalogType = catalogType;
        this.chooseCategory = chooseCategory;
    }

    @Override
    public final void onClick(View it) {
        // Every mode except 0 falls through to zodiac.
        switch (this.mode) {
            case 0:
                Na.t isSending = this.isSending;
                Intrinsics.checkNotNullParameter(isSending, "$isSending");
                Na.y_2 panel = this.panel;
                Intrinsics.checkNotNullParameter(panel, "$panel");
                Na.y_2 catalogType = this.catalogType;
                Intrinsics.checkNotNullParameter(catalogType, "$catalogType");
                Na.y_2 chooseCategory = this.chooseCategory;
                Intrinsics.checkNotNullParameter(chooseCategory, "$chooseCategory");
                if (!isSending.a) {
                    panel.a = "PRIVILEGE";
                    catalogType.a = "ANIMATED";
                    // The category chooser must be assigned before the click. Without it the click
                    // ends in a NullPointerException.
                    Object categoryChooser = chooseCategory.a;
                    if (categoryChooser != null) {
                        ((Function1) categoryChooser).invoke("PRIVILEGE");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseCategory");
                        throw null;
                    }
                }
                return;
            default:
                Na.t isSending2 = this.isSending;
                Intrinsics.checkNotNullParameter(isSending2, "$isSending");
                Na.y_2 panel2 = this.panel;
                Intrinsics.checkNotNullParameter(panel2, "$panel");
                Na.y_2 catalogType2 = this.catalogType;
                Intrinsics.checkNotNullParameter(catalogType2, "$catalogType");
                Na.y_2 chooseCategory2 = this.chooseCategory;
                Intrinsics.checkNotNullParameter(chooseCategory2, "$chooseCategory");
                if (!isSending2.a) {
                    panel2.a = "ZODIAC";
                    catalogType2.a = "ANIMATED";
                    // Same rule as the privilege branch: an unassigned chooser ends the click in a
                    // NullPointerException.
                    Object categoryChooser2 = chooseCategory2.a;
                    if (categoryChooser2 != null) {
                        ((Function1) categoryChooser2).invoke("ZODIAC");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseCategory");
                        throw null;
                    }
                }
                return;
        }
    }
}
