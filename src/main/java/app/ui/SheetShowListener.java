/*
 * Show listener that finishes setting up a dialog once it is on screen, with kind deciding how the
 * four untyped fields are cast. Kinds 0 and 1 treat the dialog as a bottom sheet: they make its
 * container transparent and content-sized, cap its height and post a SheetHeightRunnable. The two
 * kinds differ only in the last argument, 0 or 2, given to that runnable. Any other kind treats
 * the dialog as an AlertDialog holding an EditText, and routes both the positive button and the
 * keyboard action to the same submit listener. The field types must match kind, or onShow throws
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.R;

import app.redpacket.ImeConfirmListener;
import app.lantaren.ui2.RoomFieldUpdateAction;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the branch in onShow, and with it the runtime types that dialog, sheetView, data and
     * extra must have.
     */
    public final int kind;
    public final androidx.appcompat.app.AppCompatDialog dialog;
    public final Object extra;
    public final KeyEvent.Callback sheetView;
    public final Object data;

    public SheetShowListener(androidx.appcompat.app.AppCompatDialog dialog, KeyEvent.Callback sheetView, Object data, Object extra, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.sheetView = sheetView;
        this.data = data;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                BottomSheetDialog sheetDialog = (BottomSheetDialog) this.dialog;
                // In the sheet kinds, sheetView must be an Activity, and it is used only as a
                // Context for reading resources.
                Context activity = (Activity) this.sheetView;
                View layout = (View) this.data;
                View confirmBtn = (View) this.extra;
                // This is the Material container frame around the sheet content. If it is not
                // found, the null check skips all of the sheet setup.
                View foundView = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final FrameLayout frameLayout = (FrameLayout) foundView;
                if (frameLayout != null) {
                    // Color 0 is fully transparent, so only the content's own background is
                    // visible.
                    frameLayout.setBackgroundColor(0);
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    // WRAP_CONTENT lets the container shrink to fit its content instead of filling
                    // the screen, and the max height set below limits how far it can grow.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    frameLayout.setLayoutParams(layoutParams);
                    final int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    // Skipping the collapsed state and fitting to contents make the sheet open
                    // straight at its content height, and setMaxHeight caps that at
                    // voice_room_list_sheet_height pixels.
                    behavior.setSkipCollapsed(true);
                    behavior.setFitToContents(true);
                    behavior.setMaxHeight(dimensionPixelSize);
                    // Posting runs the runnable after the current layout pass, so it sees measured
                    // views. It receives the layout, the confirm button, the pixel cap and the
                    // behavior.
                    layout.post(new SheetHeightRunnable(layout, confirmBtn, dimensionPixelSize, behavior, 0));
                }
                break;
            case 1:
                BottomSheetDialog sheetDialog2 = (BottomSheetDialog) this.dialog;
                Context activity2 = (Activity) this.sheetView;
                View layout2 = (View) this.data;
                View confirmBtn2 = (View) this.extra;
                View foundView2 = sheetDialog2.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final FrameLayout frameLayout2 = (FrameLayout) foundView2;
                if (frameLayout2 != null) {
                    frameLayout2.setBackgroundColor(0);
                    ViewGroup.LayoutParams layoutParams2 = frameLayout2.getLayoutParams();
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    frameLayout2.setLayoutParams(layoutParams2);
                    final int dimensionPixelSize2 = activity2.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
                    final BottomSheetBehavior behavior2 = BottomSheetBehavior.from(frameLayout2);
                    behavior2.setSkipCollapsed(true);
                    behavior2.setFitToContents(true);
                    behavior2.setMaxHeight(dimensionPixelSize2);
                    // Same setup as kind 0, except that the runnable gets 2 as its last argument.
                    layout2.post(new SheetHeightRunnable(layout2, confirmBtn2, dimensionPixelSize2, behavior2, 2));
                }
                break;
            default:
                // Here sheetView must be an EditText, data the shared BooleanRef and extra a
                // RoomFieldUpdateAction.
                final androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                EditText editText = (EditText) this.sheetView;
                BooleanRef submitInFlight = (BooleanRef) this.data;
                RoomFieldUpdateAction updateAction = (RoomFieldUpdateAction) this.extra;
                // -1 is DialogInterface.BUTTON_POSITIVE. Replacing its click listener after show
                // stops AlertDialog from closing the dialog automatically on that button.
                Button button = alertDialog.getButton(-1);
                button.setOnClickListener(new PositiveButtonClickListener(submitInFlight, editText, button, alertDialog, updateAction, 13));
                // The keyboard's editor action is routed to the positive button, so confirming
                // from the keyboard takes the same path as a tap.
                editText.setOnEditorActionListener(new ImeConfirmListener(button, 1));
                editText.requestFocus();
                // With all text selected, the first keystroke replaces the current value.
                editText.selectAll();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // Keep the keyboard visible and resize the window for it.
                    window.setSoftInputMode(21);
                    break;
                }
                break;
        }
    }
}
