/*
 * Click handler for the real-name verification page, with two modes chosen by which constructor is
 * used. Mode 0 asks AppHelper for camera permission and hands RoomPanelActions the clicked view,
 * every stored view and both input fields. Mode 1 acts only when the shared verified flag is
 * already true. It then trims the name and ID number and checks them, showing a toast on failure.
 * If they pass, it requests camera permission with a RealNameVerifyAction that starts the
 * submission.
 */
package app.realname;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.face.executor.AppHelper;
import app.home.RoomPanelActions;
import app.permission.ImageSource;
import app.task.CommonUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.text.StringsKt;

public final class RealNameSubmitClick implements View.OnClickListener {
    public final int mode;
    public final DesignPageFragment fragment;
    public final TextView titleView;
    public final Ref.BooleanRef verifiedFlag;
    public final TextView idView;
    public final TextView submitView;
    public final TextView cancelView;
    public final EditText nameInput;
    public final EditText idInput;

    /**
     * Leading with the fragment selects mode 0.
     */
    public RealNameSubmitClick(DesignPageFragment fragment, TextView titleView, Ref.BooleanRef verifiedFlag, TextView idView, TextView submitView, TextView cancelView, EditText nameInput, EditText idInput) {
        this.mode = 0;
        this.fragment = fragment;
        this.titleView = titleView;
        this.verifiedFlag = verifiedFlag;
        this.idView = idView;
        this.submitView = submitView;
        this.cancelView = cancelView;
        this.nameInput = nameInput;
        this.idInput = idInput;
    }

    /**
     * Leading with the flag selects mode 1. The same values are stored, only in a different order.
     */
    public RealNameSubmitClick(Ref.BooleanRef verifiedFlag, DesignPageFragment fragment, EditText nameInput, EditText idInput, TextView titleView, TextView idView, TextView submitView, TextView cancelView) {
        this.mode = 1;
        this.verifiedFlag = verifiedFlag;
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.idInput = idInput;
        this.titleView = titleView;
        this.idView = idView;
        this.submitView = submitView;
        this.cancelView = cancelView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    DesignPageFragment fragment = this.fragment;
                    Ref.BooleanRef verifiedFlag = this.verifiedFlag;
                    ImageSource source = ImageSource.Camera;
                    TextView titleView = this.titleView;
                    EditText nameInput = this.nameInput;
                    EditText idInput = this.idInput;
                    TextView idView = this.idView;
                    TextView submitView = this.submitView;
                    // The permission callback receives the clicked view, every stored view and
                    // both input fields.
                    AppHelper.requestPermissionsFor(fragment, source, new RoomPanelActions(fragment, view, titleView, verifiedFlag, idView, submitView, this.cancelView, nameInput, idInput));
                    return;
                }
            default:
                {
                    Ref.BooleanRef verifiedFlag = this.verifiedFlag;
                    DesignPageFragment fragment = this.fragment;
                    // With the flag false the click does nothing, not even a toast.
                    if (verifiedFlag.element) {
                        // requireContext throws if the fragment is not attached, before any input
                        // is read.
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        EditText nameInput = this.nameInput;
                        String idNumber = null;
                        Editable text;
                        String nameRaw;
                        String name;
                        if (nameInput != null && (text = nameInput.getText()) != null && (nameRaw = text.toString()) != null) {
                            name = StringsKt.trim(nameRaw).toString();
                        } else {
                            name = null;
                        }
                        // Missing fields or text become empty strings, so the checks below never
                        // deal with null.
                        if (name == null) {
                            name = "";
                        }
                        EditText idInput = this.idInput;
                        if (idInput != null) {
                            Editable text1 = idInput.getText();
                            if (text1 != null) {
                                String idRaw = text1.toString();
                                if (idRaw != null) {
                                    idNumber = StringsKt.trim(idRaw).toString();
                                }
                            }
                        }
                        if (idNumber == null) {
                            idNumber = "";
                        }
                        int length = name.length();
                        Set pageSerialSet = PageHelper.pageSerialSet;
                        // The name is checked first. Input made only of spaces trims to empty and
                        // shows the enter-name toast.
                        if (length == 0) {
                            PageHelper.showToast("请输入姓名");
                        } else if (idNumber.length() == 18 && CommonUtils.regexMatches("\\d{17}[\\dXx]", "compile(...)", idNumber)) {
                            // 17 digits followed by a digit or X check character
                            ImageSource source = ImageSource.Camera;
                            // The length must be exactly 18 before the pattern is tried. Example:
                            // a 17-character number shows the format toast, and so does an
                            // 18-character one that fails the pattern.
                            TextView cancelView = this.cancelView;
                            TextView titleView = this.titleView;
                            TextView idView = this.idView;
                            TextView submitView = this.submitView;
                            // The callback receives the context, the trimmed name and ID, the
                            // clicked view and the same flag, so submission uses exactly the
                            // values checked here.
                            AppHelper.requestPermissionsFor(fragment, source, new RealNameVerifyAction(fragment, view, context, name, idNumber, titleView, verifiedFlag, idView, submitView, cancelView, nameInput, idInput));
                        } else {
                            PageHelper.showToast("身份证号格式不正确");
                        }
                    }
                    return;
                }
        }
    }
}
