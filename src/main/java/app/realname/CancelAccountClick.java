/*
 * Handles clicks for a three-step account cancellation page that keeps its current step and chosen
 * reason as tags on rootView. Mode 0 is a back button. It reads the step tag, with 1 as the
 * default, then either shows the previous step through PageHelper.setStepVisibility or leaves the
 * page. Every other mode submits. Submitting needs a non-blank reason under R.id.step_reason, the
 * tag key CancelReasonClick also writes, and a non-empty SMS code. Only then does it start a
 * DeactivateAccountJob in the fragment's lifecycle.
 */
package app.realname;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.text.StringsKt;

/**
 * One instance serves one button. The mode and the four views are fixed at construction and read
 * on every click.
 */
public final class CancelAccountClick implements View.OnClickListener {
    /**
     * 0 selects back navigation; any other value, negative ones included, selects submission.
     */
    public final int mode;
    public final View rootView;
    public final DesignPageFragment fragment;
    public final View firstStep;
    public final View secondStep;
    public final View thirdStep;

    public CancelAccountClick(View rootView, DesignPageFragment fragment, View firstStep, View secondStep, View thirdStep, int mode) {
        this.mode = mode;
        this.rootView = rootView;
        this.fragment = fragment;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
    }

    @Override
    public final void onClick(View view) {
        View firstStep = this.firstStep;
        View thirdStep = this.thirdStep;
        View secondStep = this.secondStep;
        // Stays null unless the SMS field exists and yields text. It becomes an empty string
        // before the length check, so the check never sees null.
        String smsCode = null;
        Integer tagInteger = null;
        View rootView = this.rootView;
        switch (this.mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(rootView, "$view");
                    DesignPageFragment fragment = this.fragment;
                    // A missing tag, or one that is not an Integer, counts as step 1.
                    Object tag = rootView.getTag(R.id.step_notice);
                    if (tag instanceof Integer) {
                        tagInteger = (Integer) tag;
                    }
                    int stepValue;
                    if (tagInteger != null) {
                        stepValue = tagInteger.intValue();
                    } else {
                        stepValue = 1;
                    }
                    // Go back one step, or leave the page from the first step
                    if (stepValue != 2) {
                        // Example: tag 3 shows step 2 and tag 2 shows step 1. Tag 1, no tag, or
                        // any other number such as 4 navigates back out of the page.
                        if (stepValue != 3) {
                            Set pageSerialSet = PageHelper.pageSerialSet;
                            PageHelper.navigateBack(fragment);
                        } else {
                            PageHelper.setStepVisibility(firstStep, secondStep, thirdStep, rootView, 2);
                        }
                    } else {
                        PageHelper.setStepVisibility(firstStep, secondStep, thirdStep, rootView, 1);
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(rootView, "$view");
                    DesignPageFragment fragment = this.fragment;
                    // The reason must be a String tag. A tag of any other type is treated as no
                    // reason.
                    Object tag = rootView.getTag(R.id.step_reason);
                    String reason;
                    if (tag instanceof String) {
                        reason = (String) tag;
                    } else {
                        reason = null;
                    }
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    // With no usable reason the user gets a toast asking for a cancellation reason
                    // and is put back on step 2 to choose one again.
                    if (reason == null || StringsKt.isBlank(reason)) {
                        PageHelper.showToast("请选择注销原因");
                        PageHelper.setStepVisibility(firstStep, secondStep, thirdStep, rootView, 2);
                    } else {
                        EditText noteText = (EditText) rootView.findViewById(R.id.et_note);
                        Editable text;
                        String noteRaw;
                        String note;
                        // The note is optional. A missing field gives null, and otherwise the
                        // trimmed text, possibly empty, is passed on as it is.
                        if (noteText != null && (text = noteText.getText()) != null && (noteRaw = text.toString()) != null) {
                            note = StringsKt.trim(noteRaw).toString();
                        } else {
                            note = null;
                        }
                        EditText smsText = (EditText) rootView.findViewById(R.id.et_sms);
                        if (smsText != null) {
                            Editable text3 = smsText.getText();
                            if (text3 != null) {
                                String smsRaw = text3.toString();
                                if (smsRaw != null) {
                                    smsCode = StringsKt.trim(smsRaw).toString();
                                }
                            }
                        }
                        if (smsCode == null) {
                            smsCode = "";
                        }
                        // Only an empty code is rejected, and whitespace-only input trims to
                        // empty. The code's length and characters are not checked here.
                        if (smsCode.length() == 0) {
                            PageHelper.showToast("请填写短信验证码");
                        } else {
                            // The clicked view goes to launchInLifecycle together with the job,
                            // which receives the reason, note, code, fragment and null.
                            PageHelper.launchInLifecycle(fragment, view, new DeactivateAccountJob(reason, note, smsCode, fragment, null));
                        }
                    }
                    return;
                }
        }
    }
}
