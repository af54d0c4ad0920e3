/*
 * Keeps a RoomSheetLayout positioned inside its FrameLayout. On every layout change of the
 * observed view it calls AppUtils.positionSheet with the fixed offset. The new and old bounds
 * passed to the callback are ignored, and every kind value leads to the same call.
 */
package broadcast;

import android.view.View;
import android.widget.FrameLayout;

import app.voice.util.AppUtils;

import com.brinobex.voice.lantaren.sheet.RoomSheetLayout;

public final class SheetLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final FrameLayout frameLayout;
    public final RoomSheetLayout sheetLayout;
    public final float offset;

    public SheetLayoutListener(FrameLayout frameLayout, RoomSheetLayout roomSheetLayout, float f, int kind) {
        this.kind = kind;
        this.frameLayout = frameLayout;
        this.sheetLayout = roomSheetLayout;
        this.offset = f;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (kind) {
            case 0:
                AppUtils.positionSheet(this.frameLayout, this.sheetLayout, this.offset);
                return;
            default:
                AppUtils.positionSheet(this.frameLayout, this.sheetLayout, this.offset);
                return;
        }
    }
}
