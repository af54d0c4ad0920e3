/*
 * Keeps the remark character counter current. After each edit it calls AppUtils.updateCharCounter
 * with the same four values FormFieldAction used for the first update. FormFieldAction passes its
 * counter view as titleView, its confirm button as countView and the remark holder as formRef, so
 * these names follow the helper's argument order rather than the views' roles.
 */
package app.auction.queue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.util2.AppUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RemarkWatcher implements TextWatcher {

    public final TextView titleView;
    public final EditText editText;

    public final TextView countView;

    public final ObjectRef formRef;

    public RemarkWatcher(TextView titleView, EditText editText, TextView countView, ObjectRef formRef) {
        this.titleView = titleView;
        this.editText = editText;
        this.countView = countView;
        this.formRef = formRef;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextView textView = this.titleView;
        EditText editText = this.editText;
        AppUtils.updateCharCounter(textView, editText, this.countView, this.formRef);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
