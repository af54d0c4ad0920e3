/*
 * Click listener for the room manage sheet that turns a variant into a sheet action. Variant 0
 * selects the expense tab, 1 selects the income tab, and any other value reloads the ledger.
 */
package app.lantaren.ui2;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    public final int variant;
    public final RoomManageSheet owner;

    public FilterClickListener(RoomManageSheet roomManageSheet, int i) {
        this.variant = i;
        this.owner = roomManageSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                RoomManageSheet sheet = this.owner;
                // Fails fast at click time if the owner sheet is null, before any tab is touched.
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.selectTab("expense");
                return;
            case 1:
                RoomManageSheet sheet2 = this.owner;
                Intrinsics.checkNotNullParameter(sheet2, "this$0");
                sheet2.selectTab("income");
                return;
            default:
                RoomManageSheet sheet3 = this.owner;
                Intrinsics.checkNotNullParameter(sheet3, "this$0");
                // Every variant other than 0 and 1 lands here, negative values included, and no
                // tab name is passed.
                sheet3.loadLedger();
                return;
        }
    }
}
