/*
 * Copies what the user typed in a bottom sheet into a shared draft object, then runs the caller's
 * callback and closes the sheet. In bank mode the amount field goes to draft.cache with its spaces
 * removed, and the optional account field goes to draft.buffer. Otherwise the amount goes to
 * draft.holder unchanged.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.face.state.LantaRenHelper;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DraftSaveClickListener implements View.OnClickListener {
  public final EditText accountInput;
  
  public final EditText amountInput;
  
  public final boolean isBankMode;
  
  public final BottomSheetDialog dialog;
  
  public final LantaRenHelper draft;
  
  public final Lambda onSaved;
  
  public DraftSaveClickListener(EditText amountInput, boolean isBankMode, LantaRenHelper draft, EditText accountInput, Function0 onSaved, BottomSheetDialog dialog) {
    this.amountInput = amountInput;
    this.isBankMode = isBankMode;
    this.draft = draft;
    this.accountInput = accountInput;
    this.onSaved = (Lambda)onSaved;
    this.dialog = dialog;
  }
  
  public final void onClick(View view) {
    EditText editText = this.amountInput;
    Intrinsics.checkNotNullParameter(this.draft, "$draft");
    boolean bankMode = this.isBankMode;
    BottomSheetDialog sheet = this.dialog;
    String amount = StringUtils.trim(editText.getText().toString()).toString();
    // A blank amount returns early, so nothing is stored, the callback does not run and the sheet
    // stays open.
    if (amount.length() == 0)
      return; 
    if (bankMode) {
      // Inner spaces are removed as well as the outer trim, so "12 34" is stored as "1234".
      this.draft.cache = StringUtils2.replace(amount, " ", "");
      EditText editText1 = this.accountInput;
      String str3 = String.valueOf((editText1 != null) ? editText1.getText() : null);
      String str2 = StringUtils.trim(str3).toString();
      Intrinsics.checkNotNullParameter(str2, "<set-?>");
      this.draft.buffer = str2;
    } else {
      this.draft.holder = amount;
    } 
    ((Function0)this.onSaved).invoke();
    sheet.dismiss();
  }
}
