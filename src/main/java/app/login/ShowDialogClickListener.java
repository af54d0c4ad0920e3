/*
 * Forwards a tap to LoginKt.onSendCodeClick with every value captured at construction, so the
 * send-code logic lives in LoginKt and this class only carries its state. Both switch branches
 * make the identical call, so the mode value does not change the behaviour.
 */
package app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import ui.home.DesignPageFragment;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final int mode;

    public final BooleanRef booleanRef;
    public final CheckBox cb;
    public final DesignPageFragment fragment;
    public final EditText phone;
    public final LoginStepView view;
    /**
     * The set and map are passed by reference on every click, so whatever onSendCodeClick stores
     * in them is still there on the next tap; both keep insertion order.
     */
    public final LinkedHashSet stickySet;
    public final LinkedHashMap codeNext;
    public final TextView tvSendCode;
    public final EditText etCode;
    /**
     * codeBox is a Ref holder, so onSendCodeClick can replace its content in a way the creator of
     * the ref can see.
     */
    public final ObjectRef codeBox;

    public ShowDialogClickListener(BooleanRef booleanRef, CheckBox checkBox, DesignPageFragment designPageFragment, EditText editText, LoginStepView loginStepView, LinkedHashSet linkedHashSet, LinkedHashMap linkedHashMap, TextView textView, EditText editText2, ObjectRef objectRef, int mode) {
        this.mode = mode;
        this.booleanRef = booleanRef;
        this.cb = checkBox;
        this.fragment = designPageFragment;
        this.phone = editText;
        this.view = loginStepView;
        this.stickySet = linkedHashSet;
        this.codeNext = linkedHashMap;
        this.tvSendCode = textView;
        this.etCode = editText2;
        this.codeBox = objectRef;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LoginKt.onSendCodeClick(booleanRef, cb, fragment, phone, this.view, stickySet, codeNext, tvSendCode, etCode, codeBox);
                break;
            default:
                LoginKt.onSendCodeClick(booleanRef, cb, fragment, phone, this.view, stickySet, codeNext, tvSendCode, etCode, codeBox);
                break;
        }
    }
}
