/*
 * Drag listener on one phrase row that reorders the shared phrase list when another phrase is
 * dropped on it. At drag start it accepts only drags whose local state is a String. On a drop it
 * moves the dragged phrase to this row's index, saves the list through RoomQuickPhrasesView and
 * posts a task carrying the rows holder on the container.
 */
package app.lantaren.ui;

import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.liveroom.actions.DelayedActionRunnable;
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PhraseDragListener implements View.OnDragListener {
    public final ArrayList phrases;
    /**
     * Phrase of the row this listener is attached to, which is the drop target.
     */
    public final String value;
    public final LinearLayout rowsContainer;
    public final RoomQuickPhrasesView phrasesView;
    public final ObjectRef rowsHolder;

    public PhraseDragListener(ArrayList arrayList, String str, LinearLayout linearLayout, RoomQuickPhrasesView roomQuickPhrasesView, ObjectRef objectRef) {
        this.phrases = arrayList;
        this.value = str;
        this.rowsContainer = linearLayout;
        this.phrasesView = roomQuickPhrasesView;
        this.rowsHolder = objectRef;
    }

    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        ArrayList arrayList = this.phrases;
        String str = this.value;
        Intrinsics.checkNotNullParameter(str, "$value");
        View view2 = this.rowsContainer;
        RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
        Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
        ObjectRef objectRef = this.rowsHolder;
        int action = dragEvent.getAction();
        boolean handled = true;
        // 1 is DragEvent.ACTION_DRAG_STARTED, 3 is DragEvent.ACTION_DROP
        if (action != 1) {
            if (action == 3) {
                Object localState2 = dragEvent.getLocalState();
                // A non-String local state becomes null, whose indexOf is -1, so the move is
                // skipped.
                int iIndexOf = arrayList.indexOf(localState2 instanceof String ? (String) localState2 : null);
                int iIndexOf2 = arrayList.indexOf(str);
                if (iIndexOf >= 0 && iIndexOf2 >= 0 && iIndexOf != iIndexOf2) {
                    // Remove-then-add puts the dragged phrase at the target's old index; in
                    // [A,B,C], dropping C on A gives [C,A,B] and dropping A on C gives [B,C,A].
                    arrayList.add(iIndexOf2, arrayList.remove(iIndexOf));
                    RoomQuickPhrasesView.saveCustomPhrases(roomQuickPhrasesView, arrayList);
                    // post runs the task after the current drag event has been handled, not during
                    // it.
                    view2.post(new DelayedActionRunnable(20, objectRef));
                }
            }
        } else {
            handled = dragEvent.getLocalState() instanceof String;
        }
        // Every action other than drag start reports true.
        return handled;
    }
}
