/*
 * Handles the navigation buttons of a RegionPickerSheet: kind 0 closes the sheet, and any other
 * kind goes back one level in the region tree. Going back pops the previous region list from
 * pathStack and the last name from selectedPath, so the two lists must grow and shrink together.
 * It then refreshes the view.
 */
package app.profile;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final RegionPickerSheet owner;

    public NavigationClickListener(RegionPickerSheet obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BottomSheetDialogFragment sheet = owner;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            default:
                RegionPickerSheet picker = owner;
                Intrinsics.checkNotNullParameter(picker, "this$0");
                ArrayList arrayList = picker.pathStack;
                // At the top level the stack is empty and the click does nothing. Example: after
                // choosing province P and then city C, pathStack holds [top list, P's children];
                // going back restores P's children and leaves selectedPath as [P].
                if (!arrayList.isEmpty()) {
                    Object remove = arrayList.remove(arrayList.size() - 1);
                    Intrinsics.checkNotNullExpressionValue(remove, "removeAt(...)");
                    picker.regions = (List) remove;
                    ArrayList arrayList2 = picker.selectedPath;
                    arrayList2.remove(arrayList2.size() - 1);
                    picker.refreshView();
                    return;
                }
                return;
        }
    }
}
