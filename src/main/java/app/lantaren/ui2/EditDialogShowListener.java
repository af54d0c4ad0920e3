/*
 * Wires an edit dialog's buttons and text field once the dialog is shown, since AlertDialog
 * buttons only exist after show. The positive button gets a GuildClickListener built from the
 * shared flag, input, dialog and save action. In multiline mode the neutral button also gets a
 * MultiActionClickListener. The keyboard action is routed to the positive button, and then the
 * field takes focus.
 */
package app.lantaren.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.guild.GuildClickListener;
import app.guild.MultiActionClickListener;
import app.redpacket.ImeConfirmListener;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class EditDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final boolean multiline;
    public final EditText input;
    public final BooleanRef settings;
    public final RoomFieldUpdateAction saveAction;

    public EditDialogShowListener(BooleanRef booleanRef, EditText editText, AlertDialog alertDialogBase, RoomFieldUpdateAction roomFieldUpdateAction, boolean z) {
        this.dialog = alertDialogBase;
        this.multiline = z;
        this.input = editText;
        this.settings = booleanRef;
        this.saveAction = roomFieldUpdateAction;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        EditText input = this.input;
        BooleanRef settings = this.settings;
        RoomFieldUpdateAction roomFieldUpdateAction = this.saveAction;
        // Replacing the button's click listener after show stops the dialog from dismissing itself
        // on click, so closing is left to the new listener.
        Button button = dialog.getButton(-1);
        button.setOnClickListener(new GuildClickListener(settings, input, dialog, roomFieldUpdateAction, this.multiline));
        if (this.multiline) {
            // The neutral button (-3) is wired only in multiline mode. The variant argument 17 is
            // passed through to the listener as given.
            Button button2 = dialog.getButton(-3);
            button2.setOnClickListener(new MultiActionClickListener(settings, input, roomFieldUpdateAction, dialog, 17));
        }
        // The keyboard's action key drives the same positive button, so typing Enter and tapping
        // save go through one save path.
        input.setOnEditorActionListener(new ImeConfirmListener(button, 2));
        input.requestFocus();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(21);
        }
    }
}
