/*
 * Click listener for a tag picker sheet. Kinds 0 and 1 just dismiss it. Any other kind first hands
 * the result callback a snapshot of the current selection, then dismisses.
 */
package app.profile;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/** Click listener of {@link TagPickerSheet}; {@code kind} selects the behavior. */
public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final TagPickerSheet host;

    public SheetClickListener(TagPickerSheet host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                TagPickerSheet sheet = host;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            }
            case 1: {
                TagPickerSheet sheet = host;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            }
            default: {
                TagPickerSheet sheet = host;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Function1 lambda = sheet.onResult;
                // toList makes a copy, so later changes to the sheet's selection do not reach the
                // list already delivered. With no callback set, the sheet is only dismissed.
                if (lambda != null) ((Function1) lambda).invoke(CollectionsKt.toList(sheet.getSelected()));
                sheet.dismiss();
            }
        }
    }
}
