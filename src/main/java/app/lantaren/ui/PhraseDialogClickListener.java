/*
 * Click handler that opens the quick-phrase edit dialog with no phrase preselected, passing along
 * the shared phrase list and the rows holder. Both variants make the same call;
 * PhraseMenuClickListener gives variant 0 to the small add button and 1 to the large bottom
 * button.
 */
package app.lantaren.ui;

import android.view.View;

import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PhraseDialogClickListener implements View.OnClickListener {
    public final int variant;
    public final RoomQuickPhrasesView phrasesView;
    /**
     * Size unit from AppViewport, passed through to the dialog to scale its views.
     */
    public final float unit;
    public final ArrayList phrases;
    /**
     * Shared ref whose element is the PhraseRowsPainter of the open list.
     */
    public final ObjectRef rowsHolder;

    public PhraseDialogClickListener(RoomQuickPhrasesView roomQuickPhrasesView, float unit, ArrayList list, ObjectRef objectRef, int i) {
        this.variant = i;
        this.phrasesView = roomQuickPhrasesView;
        this.unit = unit;
        this.phrases = list;
        this.rowsHolder = objectRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        float unit = this.unit;
        ObjectRef objectRef = this.rowsHolder;
        ArrayList arrayList = this.phrases;
        RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
        switch (this.variant) {
            case 0: {
                int i = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                // The last slot is where PhraseItemClickListener passes an existing phrase; null
                // here means no existing phrase is handed over.
                RoomQuickPhrasesView.showEditDialog(roomQuickPhrasesView, unit, arrayList, objectRef, null);
                return;
            }
            default: {
                int i2 = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                RoomQuickPhrasesView.showEditDialog(roomQuickPhrasesView, unit, arrayList, objectRef, null);
                return;
            }
        }
    }
}
