/*
 * Handles clicks on the reason step of the cancellation page. Mode 1, which the five-argument
 * constructor always selects, reads the checked button in rg_reason and takes its String tag as
 * the reason. It stores that reason on firstView under R.id.step_reason and moves to step 3. With
 * no valid choice it shows a toast and stays on the step. Every other mode shows step 2 again.
 */
package app.realname;

import android.view.View;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlin.text.StringsKt;

public final class CancelReasonClick implements View.OnClickListener {
    public final int mode;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    /**
     * The fragment argument is not kept. This constructor fixes mode 1, so mode 0 and the default
     * are reachable only through the other constructor.
     */
    public CancelReasonClick(View firstView, DesignPageFragment fragment, View secondView, View thirdView, View fourthView) {
        this.mode = 1;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public CancelReasonClick(View firstView, View secondView, View thirdView, View fourthView, int mode) {
        this.mode = mode;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    @Override
    public final void onClick(View view) {
        View thirdView = this.thirdView;
        View secondView = this.secondView;
        View firstView = this.firstView;
        View fourthView = this.fourthView;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fourthView, "$view");
                // fourthView goes in the fourth position, where mode 1 passes firstView. The two
                // constructors therefore expect their views in different roles.
                PageHelper.setStepVisibility(firstView, secondView, thirdView, fourthView, 2);
                return;
            case 1:
                {
                    Intrinsics.checkNotNullParameter(firstView, "$view");
                    RadioGroup group = (RadioGroup) firstView.findViewById(R.id.rg_reason);
                    int checkedRadioButtonId;
                    if (group != null) {
                        checkedRadioButtonId = group.getCheckedRadioButtonId();
                    } else {
                        // -1 is RadioGroup's value for no checked button, and a missing group is
                        // given the same value.
                        checkedRadioButtonId = -1;
                    }
                    String reason = null;
                    View checked;
                    if (checkedRadioButtonId == -1) {
                        checked = null;
                    } else {
                        checked = firstView.findViewById(checkedRadioButtonId);
                    }
                    Object tag;
                    if (checked != null) {
                        tag = checked.getTag();
                    } else {
                        tag = null;
                    }
                    // A checked button without a String tag yields no reason and is handled
                    // exactly like no selection.
                    if (tag instanceof String) {
                        reason = (String) tag;
                    }
                    // Blank tags, such as one made only of spaces, are rejected just like a
                    // missing one.
                    if (reason == null || StringsKt.isBlank(reason)) {
                        Set pageSerialSet = PageHelper.pageSerialSet;
                        PageHelper.showToast("请选择注销原因");
                    } else {
                        // Remember the chosen reason for the final step
                        firstView.setTag(R.id.step_reason, reason);
                        // The arguments are shifted so firstView, which now holds the reason tag,
                        // takes the fourth position and step 3 is shown.
                        PageHelper.setStepVisibility(secondView, thirdView, fourthView, firstView, 3);
                    }
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(fourthView, "$view");
                // Any mode other than 0 and 1 shows step 2 exactly as mode 0 does.
                PageHelper.setStepVisibility(firstView, secondView, thirdView, fourthView, 2);
                return;
        }
    }
}
