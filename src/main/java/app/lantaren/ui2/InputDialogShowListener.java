/*
 * Prepares a text input dialog for the room settings sheet after it is shown. The positive button
 * gets a MultiActionClickListener holding the button, input, dialog and sheet. The field then
 * takes focus with the caret after its existing text, and the window's soft input mode is set.
 */
package app.lantaren.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.guild.MultiActionClickListener;
import androidx.appcompat.app.AlertDialog;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText input;
    public final RoomSettingsSheet settings;

    public InputDialogShowListener(AlertDialog alertDialogBase, EditText editText, RoomSettingsSheet roomSettingsSheet) {
        this.dialog = alertDialogBase;
        this.input = editText;
        this.settings = roomSettingsSheet;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog2 = this.dialog;
        EditText input2 = this.input;
        RoomSettingsSheet sheet = this.settings;
        // Setting the positive button's listener after show replaces the default handler, so a
        // click no longer dismisses the dialog by itself.
        View button = dialog2.getButton(-1);
        button.setOnClickListener(new MultiActionClickListener(button, input2, dialog2, sheet, 19));
        input2.requestFocus();
        // Selecting at the text length puts the caret at the end. For a 5-character name that is
        // position 5, after the last character.
        input2.setSelection(input2.getText().length());
        Window window = dialog2.getWindow();
        if (window != null) {
            window.setSoftInputMode(21);
        }
    }
}
