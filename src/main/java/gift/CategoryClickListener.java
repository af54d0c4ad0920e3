/*
 * Handles a tap on one of two category tabs, with the mode fixed at construction choosing which
 * one. Mode 0 selects PRIVILEGE and any other mode selects ZODIAC. The listener writes the choice
 * into Kotlin Ref boxes that it shares with the code that created it, so the new panel and catalog
 * type are visible there without a return value. It then calls the chooseCategory function with
 * the same name. Taps made while isSending is set change nothing.
 */
package gift;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class CategoryClickListener implements View.OnClickListener {
    /**
     * Only 0 picks the privilege tab. Every other value falls to the default branch and picks the
     * zodiac tab, so an unexpected mode acts as the zodiac tab.
     */
    public final int mode;
    public final BooleanRef isSending;
    public final ObjectRef panel;
    public final ObjectRef catalogType;
    public final ObjectRef chooseCategory;

    public CategoryClickListener(BooleanRef isSending, ObjectRef panel, ObjectRef catalogType, ObjectRef chooseCategory, int mode) {
        this.mode = mode;
        this.isSending = isSending;
        this.panel = panel;
        this.catalogType = catalogType;
        this.chooseCategory = chooseCategory;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                BooleanRef isSending = this.isSending;
                // Each captured Ref must be non-null. A null one throws before any shared state is
                // touched, so a half-applied tab switch cannot happen.
                Intrinsics.checkNotNullParameter(isSending, "$isSending");
                ObjectRef panel = this.panel;
                Intrinsics.checkNotNullParameter(panel, "$panel");
                ObjectRef catalogType = this.catalogType;
                Intrinsics.checkNotNullParameter(catalogType, "$catalogType");
                ObjectRef chooseCategory = this.chooseCategory;
                Intrinsics.checkNotNullParameter(chooseCategory, "$chooseCategory");
                // While a send is in progress the tap is ignored, and panel, catalog type and the
                // chooser all stay as they were.
                if (!isSending.element) {
                    // Both branches set catalogType to ANIMATED, whatever catalog was active
                    // before the tap.
                    panel.element = "PRIVILEGE";
                    catalogType.element = "ANIMATED";
                    Object categoryChooser = chooseCategory.element;
                    // chooseCategory is read when the tap happens, not at construction, so the
                    // function may be assigned after this listener exists. If it is still null,
                    // the tap throws UninitializedPropertyAccessException after panel and
                    // catalogType have already been written.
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
                BooleanRef isSending2 = this.isSending;
                Intrinsics.checkNotNullParameter(isSending2, "$isSending");
                ObjectRef panel2 = this.panel;
                Intrinsics.checkNotNullParameter(panel2, "$panel");
                ObjectRef catalogType2 = this.catalogType;
                Intrinsics.checkNotNullParameter(catalogType2, "$catalogType");
                ObjectRef chooseCategory2 = this.chooseCategory;
                Intrinsics.checkNotNullParameter(chooseCategory2, "$chooseCategory");
                if (!isSending2.element) {
                    panel2.element = "ZODIAC";
                    catalogType2.element = "ANIMATED";
                    Object categoryChooser2 = chooseCategory2.element;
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
