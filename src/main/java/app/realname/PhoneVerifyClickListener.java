/*
 * Checks the phone and code fields before starting a change-mobile job. Kind 0 trims the phone,
 * asks for it if it is blank, and otherwise launches SendChangeMobileSmsJob. Kind 1 needs both a
 * phone and a code, in that order, before it launches ChangeMobileJob.
 */
package app.realname;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.text.StringsKt;

public final class PhoneVerifyClickListener implements View.OnClickListener {
    public final int kind;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final DesignPageFragment fragment;
    public final boolean flag;

    /**
     * Builds kind 1, the submit action. The two constructors differ only in argument order.
     */
    public PhoneVerifyClickListener(EditText phoneInput, EditText codeInput, DesignPageFragment fragment, boolean flag) {
        this.kind = 1;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.fragment = fragment;
        this.flag = flag;
    }

    /**
     * Builds kind 0, the send-code action.
     */
    public PhoneVerifyClickListener(EditText phoneInput, DesignPageFragment fragment, boolean flag, EditText codeInput) {
        this.kind = 0;
        this.phoneInput = phoneInput;
        this.fragment = fragment;
        this.flag = flag;
        this.codeInput = codeInput;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String phone;
        String phoneText;
        String codeText;
        String code = null;
        EditText phoneEdit = this.phoneInput;
        DesignPageFragment designPageFragment = this.fragment;
        // A missing EditText, or one with null text, is treated the same as an empty field.
        Editable text = phoneEdit != null ? phoneEdit.getText() : null;
        switch (this.kind) {
            case 0:
                if (text == null || (phoneText = text.toString()) == null) {
                    phone = null;
                } else {
                    // Trimming removes surrounding spaces, so "  12 " becomes "12", and input made
                    // only of spaces becomes empty and brings up the toast.
                    phone = StringsKt.trim(phoneText).toString();
                }
                if (phone == null) {
                    phone = "";
                }
                int length = phone.length();
                Set pageSerialSet = PageHelper.pageSerialSet;
                if (length == 0) {
                    PageHelper.showToast("请输入手机号");
                    return;
                } else {
                    // The code field is passed on to the SMS job. No view is given to
                    // launchInLifecycle here.
                    PageHelper.launchInLifecycle(designPageFragment, null, new SendChangeMobileSmsJob(this.flag, phone, designPageFragment, this.codeInput, null));
                    return;
                }
            default:
                if (text == null || (phoneText = text.toString()) == null) {
                    phone = null;
                } else {
                    phone = StringsKt.trim(phoneText).toString();
                }
                if (phone == null) {
                    phone = "";
                }
                EditText codeEdit = this.codeInput;
                Editable codeEditable = codeEdit != null ? codeEdit.getText() : null;
                if (codeEditable != null && (codeText = codeEditable.toString()) != null) {
                    code = StringsKt.trim(codeText).toString();
                }
                if (code == null) {
                    code = "";
                }
                int phoneLength = phone.length();
                Set serialSet = PageHelper.pageSerialSet;
                if (phoneLength == 0) {
                    PageHelper.showToast("请输入手机号");
                    return;
                } else if (code.length() == 0) {
                    PageHelper.showToast("请输入验证码");
                    return;
                } else {
                    boolean flag = this.flag;
                    // Unlike the send-code path, the clicked view is passed to launchInLifecycle
                    // here.
                    PageHelper.launchInLifecycle(designPageFragment, view, new ChangeMobileJob(null, designPageFragment, phone, code, flag));
                    return;
                }
        }
    }
}
