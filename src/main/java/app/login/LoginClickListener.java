/*
 * Routes one click to one of six actions, chosen by the mode fixed at construction: a permission
 * request before a first charge, SMS-code or password login, switching a category tab, submitting
 * a complaint, publishing a moment, and opening a price-wheel bottom sheet. Each constructor
 * stores its arguments in six untyped slots in its own order. onClick casts the slots back to the
 * types its mode expects, so what a slot holds depends entirely on mode. State shared with the
 * caller lives in Kotlin Ref holders that the listener reads and, for tab switching and the price
 * sheet, writes, so later clicks and other callbacks see the updates. The submitting actions
 * disable a button and then launch a coroutine in the fragment's view lifecycle scope.
 */
package app.login;


import com.brinobex.voice.R;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.charge.FirstChargeActionHandler;
import app.moment.ImagePickAdapter;
import app.moment.PageBinder;
import app.moment.PublishMomentTask;
import app.realname.ComplaintSubmitter;
import app.realname.PageHelper;
import app.talent.BottomSheetShowListener;
import app.talent.ServicePriceWheel;
import app.ui.common.DispatchingLambda;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;

import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.text.StringsKt;

/** Click handler shared by several screens; {@code mode} selects which action runs. */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * Set once per instance. The dedicated constructors fix modes 0, 2, 4 and 5, and modes 1 and 3
     * can only come from the constructor that takes mode as a parameter. Any value other than 0 to
     * 4 falls into the price-sheet branch.
     */
    public final int mode;
    /**
     * onClick casts each slot according to mode, so every constructor must put each argument in
     * the slot its branch reads. A mismatch shows up only at click time, as a ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Host fragment for every mode: it supplies the permission host, the view lifecycle scope and
     * the context for the sheet.
     */
    public final DesignPageFragment fragment;

    /**
     * Mode 0: the two boolean refs, the int ref, the image and both radio buttons are passed
     * straight on to the first-charge handler.
     */
    public LoginClickListener(DesignPageFragment designPageFragment, BooleanRef guardRef, BooleanRef flagRef, IntRef valueRef, ImageView imageView, RadioButton firstButton, RadioButton secondButton) {
        this.mode = 0;
        this.first = guardRef;
        this.fragment = designPageFragment;
        this.second = imageView;
        this.third = valueRef;
        this.fourth = flagRef;
        this.fifth = firstButton;
        this.sixth = secondButton;
    }

    /**
     * Mode 5: choicesRef holds the selectable price list, and dialogRef holds the sheet currently
     * shown or null. priceRef holds the price the wheel starts from.
     */
    public LoginClickListener(ObjectRef choicesRef, EditText priceInput, View anchorView, ObjectRef dialogRef, DesignPageFragment designPageFragment, LongRef priceRef, TextView priceView) {
        this.mode = 5;
        this.first = choicesRef;
        this.fourth = priceInput;
        this.second = anchorView;
        this.third = dialogRef;
        this.fragment = designPageFragment;
        this.fifth = priceRef;
        this.sixth = priceView;
    }

    /**
     * Mode 2: code is the category this tab stands for. pageRef holds the currently selected code,
     * and tabRef holds the tab name derived from it.
     */
    public LoginClickListener(ObjectRef pageRef, String code, ObjectRef tabRef, DesignPageFragment designPageFragment, View pageView, List tabViews, List pageItems) {
        this.mode = 2;
        this.first = pageRef;
        this.fourth = code;
        this.second = tabRef;
        this.fragment = designPageFragment;
        this.third = pageView;
        this.fifth = tabViews;
        this.sixth = pageItems;
    }

    /**
     * Generic form, and the only way to get modes 1 and 3. For login, first is the agreement
     * CheckBox, second the LoginStepView, third the code input, fourth the mobile input, fifth the
     * password input and sixth a status TextView. For a complaint, first is the form view, second
     * a preset id, third the type RadioGroup, fourth the id input, fifth the media list and sixth
     * the application.
     */
    public LoginClickListener(View firstView, DesignPageFragment designPageFragment, EditText fourthInput, Object secondValue, View thirdView, Object fifthValue, Object sixthValue, int mode) {
        this.mode = mode;
        this.first = firstView;
        this.fragment = designPageFragment;
        this.fourth = fourthInput;
        this.second = secondValue;
        this.third = thirdView;
        this.fifth = fifthValue;
        this.sixth = sixthValue;
    }

    /**
     * Mode 4: adapterRef holds the ImagePickAdapter whose paths are published. The publishButton,
     * not the clicked view, is disabled while publishing.
     */
    public LoginClickListener(EditText publishInput, ObjectRef adapterRef, DesignPageFragment designPageFragment, Switch optionSwitch, VoiceApplication voiceApplication, View publishButton, String extra) {
        this.mode = 4;
        this.first = publishInput;
        this.fourth = adapterRef;
        this.fragment = designPageFragment;
        this.second = optionSwitch;
        this.third = voiceApplication;
        this.fifth = publishButton;
        this.sixth = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String targetId = "";
        Object sixth = this.sixth;
        BottomSheetDialog sheetDialog = null;
        Object fourth = this.fourth;
        Object fifth = this.fifth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                BooleanRef guardRef = (BooleanRef) first;
                DesignPageFragment chargeFragment = this.fragment;
                IntRef valueRef = (IntRef) third;
                BooleanRef flagRef = (BooleanRef) fourth;
                // The permission request is made only while the guard is false; once something
                // sets it to true, clicks in this mode do nothing.
                if (!guardRef.element) {
                    CommonUtils.requestPermissionsFromHost(chargeFragment, new FirstChargeActionHandler(chargeFragment, guardRef, flagRef, valueRef, (ImageView) second, (RadioButton) fifth, (RadioButton) sixth));
                    return;
                }
                return;
            case 1:
                DesignPageFragment loginFragment = this.fragment;
                LoginStepView stepView = (LoginStepView) second;
                Set set = LoginKt.errorCodes;
                CheckBox checkBox = (CheckBox) first;
                // A null or unchecked agreement box blocks both login paths and shows the
                // agree-first toast instead.
                if (checkBox != null && checkBox.isChecked()) {
                    EditText mobileInput = (EditText) fourth;
                    Editable text = mobileInput.getText();
                    // A null Editable is treated as empty text before normalizing.
                    String mobile = LoginKt.normalizePhone(text != null ? text.toString() : "");
                    LoginStep loginStep = stepView.getStep$app_release();
                    LoginStep codeStep = LoginStep.CODE;
                    TextView statusView = (TextView) sixth;
                    // In the CODE step the SMS code is used. Every other step falls through to the
                    // password path below.
                    if (loginStep == codeStep) {
                        EditText codeInput = (EditText) third;
                        Editable codeText = codeInput != null ? codeInput.getText() : null;
                        String smsCode = codeText != null ? StringsKt.trim(codeText.toString()).toString() : null;
                        if (smsCode == null) {
                            smsCode = "";
                        }
                        // The phone is checked before the code, so an invalid number gets its own
                        // toast even when the code is also wrong.
                        if (!LoginKt.isValidPhone(mobile)) {
                            LoginKt.showToast(R.string.ui_login_mobile_invalid);
                            return;
                        }
                        // The code must be exactly six characters, each from '0' to '9' (':' is
                        // the character right after '9'), and the mobile must equal the one the
                        // code was sent to. For example "12345a", "1234567" or an edited number
                        // all end at the six-digit toast below.
                        if (smsCode.length() == 6) {
                            boolean digitsOnly = true;
                            for (int index = 0; index < smsCode.length(); index++) {
                                char charAt = smsCode.charAt(index);
                                if ('0' > charAt || charAt >= ':') {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                            if (digitsOnly && mobile.equals(stepView.getSentMobile$app_release())) {
                                // Disabling the clicked button before launching keeps repeated
                                // taps from starting a second login. The coroutine runs in the
                                // view lifecycle scope, so it is cancelled if the fragment's view
                                // is destroyed.
                                view.setEnabled(false);
                                LoginKt.hideKeyboard(loginFragment, stepView);
                                LifecycleOwner smsLoginOwner = loginFragment.getViewLifecycleOwner();
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(smsLoginOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SmsLoginCoroutine(loginFragment, mobile, smsCode, checkBox, view, statusView, null));
                                return;
                            }
                        }
                        // Reached for a wrong length, a non-digit character, or a mobile different
                        // from the one the code was sent to.
                        LoginKt.showToastMessage("请输入六位短信验证码");
                        return;
                    }
                    // A missing input or null text counts as an empty password, which then fails
                    // the length check.
                    EditText passwordInput = (EditText) fifth;
                    Editable passwordEditable = passwordInput != null ? passwordInput.getText() : null;
                    String passwordText = passwordEditable != null ? passwordEditable.toString() : null;
                    String password = passwordText != null ? passwordText : "";
                    if (!LoginKt.isValidPhone(mobile)) {
                        LoginKt.showToast(R.string.ui_login_mobile_invalid);
                        return;
                    }
                    // The password must be 6-12 letters and digits with at least one of each.
                    if (6 <= password.length() && password.length() < 13
                            && app.task.CommonUtils.regexMatches("^[A-Za-z0-9]+$", "compile(...)", password)) {
                        // The outer loop stops at the first letter, and the inner loop then scans
                        // the whole password for any digit. "abc123" finds 'a' and then '1', so it
                        // logs in. "abcdef" finds a letter but no digit and breaks. "123456" never
                        // finds a letter. Both of those end at the invalid-password toast.
                        for (int letterIndex = 0; letterIndex < password.length(); letterIndex++) {
                            if (Character.isLetter(password.charAt(letterIndex))) {
                                for (int digitIndex = 0; digitIndex < password.length(); digitIndex++) {
                                    if (Character.isDigit(password.charAt(digitIndex))) {
                                        view.setEnabled(false);
                                        LoginKt.hideKeyboard(loginFragment, stepView);
                                        LifecycleOwner passwordLoginOwner = loginFragment.getViewLifecycleOwner();
                                        // Unlike the SMS path, this coroutine is not given the
                                        // agreement checkbox.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(passwordLoginOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PasswordLoginCoroutine(loginFragment, mobile, password, view, statusView, null));
                                        return;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    LoginKt.showToast(R.string.ui_login_password_invalid);
                    return;
                }
                LoginKt.showToast(R.string.ui_agree_first);
                return;
            case 2:
                ObjectRef pageRef = (ObjectRef) first;
                String code = (String) fourth;
                ObjectRef tabRef = (ObjectRef) second;
                DesignPageFragment pageFragment = this.fragment;
                View pageView = (View) third;
                List tabViews = (List) fifth;
                List pageItems = (List) sixth;
                // Clicking the category that is already selected does nothing, so the tabs are
                // rebuilt only on a real change.
                if (!Intrinsics.areEqual(pageRef.element, code)) {
                    pageRef.element = code;
                    String tab = "companion";
                    // "companion" and "auction" map to themselves, and every other code maps to
                    // "goddess".
                    if (!code.equals("companion")) {
                        tab = "auction";
                        if (!code.equals("auction")) {
                            tab = "goddess";
                        }
                    }
                    tabRef.element = tab;
                    // pageRef and tabRef are updated before these calls, so both calls see the new
                    // selection.
                    app.room.ui.PageBinder.highlightTabs(pageFragment, pageView, tabViews, (String) pageRef.element);
                    app.room.ui.PageBinder.updateCategoryTab(pageRef, pageView, pageFragment, pageItems, tabRef);
                    return;
                }
                return;
            case 3:
                View contentView = (View) first;
                DesignPageFragment complaintFragment = this.fragment;
                ArrayList multimedia = (ArrayList) fifth;
                VoiceApplication voiceApplication = (VoiceApplication) sixth;
                // The content field is looked up inside the form view on each click. A missing
                // field or null text becomes empty and is rejected below.
                EditText contentInput = (EditText) contentView.findViewById(R.id.et_content);
                Editable contentText = contentInput != null ? contentInput.getText() : null;
                String content = contentText != null ? StringsKt.trim(contentText.toString()).toString() : null;
                if (content == null) {
                    content = "";
                }
                Set pageHelperMessages = PageHelper.pageSerialSet;
                if (content.length() == 0) {
                    PageHelper.showToast("请输入投诉内容");
                    return;
                }
                EditText targetIdInput = (EditText) fourth;
                Editable targetIdText = targetIdInput != null ? targetIdInput.getText() : null;
                String enteredId = targetIdText != null ? StringsKt.trim(targetIdText.toString()).toString() : null;
                // A null id input leaves targetId as the empty string it started with.
                if (enteredId != null) {
                    targetId = enteredId;
                }
                // A preset id takes precedence over the entered one.
                String presetId = (String) second;
                if (presetId != null) {
                    targetId = presetId;
                }
                if (targetId.length() == 0) {
                    PageHelper.showToast("请输入被投诉用户的ID");
                    return;
                }
                RadioGroup typeGroup = (RadioGroup) third;
                // Anything other than the post button being checked, including a missing group,
                // files the complaint against a user.
                String targetType = typeGroup != null && typeGroup.getCheckedRadioButtonId() == R.id.rb_post ? "post" : "user";
                // The media list is copied, so changes to it after this click do not alter what is
                // submitted.
                List imageAndVideoList = CollectionsKt.toList(multimedia);
                view.setEnabled(false);
                LifecycleOwner complaintOwner = complaintFragment.getViewLifecycleOwner();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(complaintOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ComplaintSubmitter(imageAndVideoList, complaintFragment, voiceApplication, targetType, targetId, content, view, null));
                return;
            case 4:
                EditText publishInput = (EditText) first;
                ObjectRef adapterRef = (ObjectRef) fourth;
                DesignPageFragment publishFragment = this.fragment;
                VoiceApplication application = (VoiceApplication) third;
                View publishButton = (View) fifth;
                Editable publishEditable = publishInput.getText();
                String publishText = publishEditable != null ? StringsKt.trim(publishEditable.toString()).toString() : null;
                if (publishText == null) {
                    publishText = "";
                }
                // The adapter's paths are copied at click time. adapterRef must already hold an
                // ImagePickAdapter, or the cast fails.
                List mediaPaths = CollectionsKt.toList(((ImagePickAdapter) adapterRef.element).paths);
                // Publishing needs text or media. Blank text with one picked image goes ahead,
                // while blank text with no media shows the empty toast.
                if (!(publishText.length() == 0) || !mediaPaths.isEmpty()) {
                    CompoundButton compoundButton = (Switch) second;
                    // A missing switch counts as unchecked.
                    boolean switchChecked = compoundButton != null && compoundButton.isChecked();
                    publishButton.setEnabled(false);
                    LifecycleOwner publishOwner = publishFragment.getViewLifecycleOwner();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(publishOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishMomentTask(mediaPaths, publishFragment, application, publishText, switchChecked, (String) sixth, publishButton, null));
                    return;
                }
                Set pageBinderMessages = PageBinder.pageSerials;
                PageBinder.showToastRes(R.string.publish_empty);
                return;
            default:
                ObjectRef choicesRef = (ObjectRef) first;
                View anchorView = (View) second;
                ObjectRef dialogRef = (ObjectRef) third;
                DesignPageFragment priceFragment = this.fragment;
                LongRef priceRef = (LongRef) fifth;
                // With no price choices configured, this returns before touching focus or any open
                // sheet.
                if (((List) choicesRef.element).isEmpty()) {
                    AppToast.INSTANCE.show("价格档位未配置");
                    return;
                }
                EditText priceInput = (EditText) fourth;
                // Focus leaves the price input, and an inset type is hidden through the anchor's
                // controller, before the sheet appears.
                if (priceInput != null) {
                    priceInput.clearFocus();
                }
                WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(anchorView);
                if (insetsController != null) {
                    insetsController.hide(8);
                }
                // Any sheet left from an earlier click is dismissed first, so this listener keeps
                // at most one price sheet open.
                Dialog dialog = (Dialog) dialogRef.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                int i = ServicePriceWheel.DEFAULT_POSITION;
                Context context = priceFragment.requireContext();
                List choices = (List) choicesRef.element;
                long currentPrice = priceRef.element;
                // The consumer gets the fragment, the anchor, both refs and the price view, and is
                // handed to the wheel's confirm callback together with the sheet.
                StreamConsumer streamConsumer = new StreamConsumer(priceFragment, anchorView, choicesRef, priceRef, (TextView) sixth);
                // The early return above makes this true on every path that reaches it. Otherwise
                // dialogRef would receive the null that sheetDialog starts with.
                if (!choices.isEmpty()) {
                    sheetDialog = new BottomSheetDialog(context, R.style.ThemeOverlay_Voice_BottomSheetDialog);
                    Context sheetContext = sheetDialog.getContext();
                    // The wheel gets its own copy of the choices and starts at the current price
                    // from priceRef.
                    ServicePriceWheel servicePriceWheel = new ServicePriceWheel(sheetContext, CollectionsKt.toList(choices), currentPrice);
                    servicePriceWheel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    servicePriceWheel.setOnCancel(new com.ss.android.melrevan.activity.b_2(11, sheetDialog));
                    servicePriceWheel.setOnConfirm((kotlin.jvm.functions.Function1) new DispatchingLambda(26, streamConsumer, sheetDialog));
                    sheetDialog.setContentView(servicePriceWheel);
                    BottomSheetBehavior behavior = sheetDialog.getBehavior();
                    // The sheet cannot be dragged and never stops at a collapsed height.
                    behavior.setDraggable(false);
                    // The height is capped by the voice_room_list_sheet_height dimension.
                    behavior.setMaxHeight(context.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height));
                    behavior.setSkipCollapsed(true);
                    behavior.setState(3);
                    sheetDialog.setOnShowListener(new BottomSheetShowListener(sheetDialog, 0));
                    sheetDialog.show();
                }
                // Stored so that the next click can dismiss this sheet before opening another.
                dialogRef.element = sheetDialog;
                return;
        }
    }
}
