/*
 * Click handler for one phrase row that opens the quick-phrase edit dialog for that row's phrase,
 * passing along the shared list and the rows holder. Both variants do the same thing;
 * PhraseRowsPainter uses variant 0 on the row's text and 1 on its edit icon.
 */
package app.lantaren.ui;

import android.view.View;

import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PhraseItemClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Phrase text of the row, passed as the last argument of showEditDialog, where
     * PhraseDialogClickListener passes null.
     */
    public final String value;
    public final RoomQuickPhrasesView phrasesView;
    public final float unit;
    public final ArrayList phrases;
    /**
     * Shared ref holding the PhraseRowsPainter, passed on so the dialog gets the same painter
     * reference as the row.
     */
    public final ObjectRef rowsHolder;

    public PhraseItemClickListener(String str, RoomQuickPhrasesView roomQuickPhrasesView, float unit, ArrayList list, ObjectRef objectRef, int i) {
        this.variant = i;
        this.value = str;
        this.phrasesView = roomQuickPhrasesView;
        this.unit = unit;
        this.phrases = list;
        this.rowsHolder = objectRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                String str = this.value;
                // The Intrinsics checks throw if the captured phrase or view is null.
                Intrinsics.checkNotNullParameter(str, "$value");
                RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                ArrayList arrayList = this.phrases;
                RoomQuickPhrasesView.showEditDialog(roomQuickPhrasesView, this.unit, arrayList, this.rowsHolder, str);
                return;
            }
            default: {
                String str = this.value;
                Intrinsics.checkNotNullParameter(str, "$value");
                RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                ArrayList arrayList = this.phrases;
                RoomQuickPhrasesView.showEditDialog(roomQuickPhrasesView, this.unit, arrayList, this.rowsHolder, str);
                return;
            }
        }
    }
}
