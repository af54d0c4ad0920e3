/*
 * One-argument callback with two separate uses, chosen by the constructor. In branch 0,
 * RealNameSubmitClick passes it as the camera-permission callback. Given true while the fragment
 * still has a view, it disables the clicked view and launches a RealNameSubmitTask in the view
 * lifecycle scope. In branch 1 it adds a change to the comment count of the ShortVideoItem held in
 * a Ref, rebinds the video views through PageBinder and persists the new item. Several fields are
 * typed Object because each branch stores a different kind of value in them and casts it back in
 * invoke.
 */
package app.realname;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.callbacks.ApplicationSupplier;
import app.moment.PageBinder;
import app.lantaren.video.ShortVideoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.Set;

import ui.home.DesignPageFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RealNameVerifyAction extends Lambda implements Function1 {
    public final int branch;
    public final DesignPageFragment fragment;
    /**
     * The clicked View in branch 0; the Ref holding the video in branch 1.
     */
    public final Object owner;
    /**
     * The Context in branch 0; the first ImageView in branch 1.
     */
    public final Object contextHolder;
    /**
     * The trimmed name in branch 0; the fifth TextView in branch 1.
     */
    public final Object nameText;
    /**
     * The ID number in branch 0; the second ImageView in branch 1.
     */
    public final Object idCardText;
    public final TextView nameView;
    /**
     * The Ref.BooleanRef in branch 0; the third ImageView in branch 1.
     */
    public final Object verifiedFlag;
    public final TextView idView;
    public final TextView submitView;
    public final TextView cancelView;
    /**
     * The name EditText in branch 0; the ApplicationSupplier in branch 1.
     */
    public final Object nameInput;
    /**
     * Typed TextView so it can hold the ID EditText in branch 0 and the sixth TextView in branch
     * 1.
     */
    public final TextView idInput;

    public RealNameVerifyAction(DesignPageFragment fragment, View owner, Context context, String nameText, String idCardText, TextView nameView, Ref.BooleanRef verifiedFlag, TextView idView, TextView submitView, TextView cancelView, EditText nameInput, EditText idInput) {
        super(1);
        this.branch = 0;
        this.fragment = fragment;
        this.owner = owner;
        this.contextHolder = context;
        this.nameText = nameText;
        this.idCardText = idCardText;
        this.nameView = nameView;
        this.verifiedFlag = verifiedFlag;
        this.idView = idView;
        this.submitView = submitView;
        this.cancelView = cancelView;
        this.nameInput = nameInput;
        this.idInput = idInput;
    }

    /**
     * The order of these parameters does not follow the field names, so a field's meaning depends
     * on the branch.
     */
    public RealNameVerifyAction(Ref.ObjectRef videoRef, TextView firstText, ImageView firstImage, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, ImageView secondImage, DesignPageFragment fragment, ImageView thirdImage, ApplicationSupplier supplier, TextView sixthText) {
        super(1);
        this.branch = 1;
        this.owner = videoRef;
        this.nameView = firstText;
        this.contextHolder = firstImage;
        this.idView = secondText;
        this.submitView = thirdText;
        this.cancelView = fourthText;
        this.nameText = fifthText;
        this.idCardText = secondImage;
        this.fragment = fragment;
        this.verifiedFlag = thirdImage;
        this.nameInput = supplier;
        this.idInput = sixthText;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object nameTextObj = nameText;
        Object contextObj = this.contextHolder;
        Object verifiedObj = verifiedFlag;
        Object idCardObj = this.idCardText;
        Object nameInputObj = this.nameInput;
        Object ownerObj = this.owner;
        switch (branch) {
            case 0:
                // Any value other than true leaves everything unchanged. A non-Boolean value
                // throws ClassCastException.
                if (((Boolean) value).booleanValue()) {
                    DesignPageFragment fragment = this.fragment;
                    // getViewLifecycleOwner throws when the fragment has no view, so nothing runs
                    // unless the fragment is added and has a view. The owner view is disabled first so it cannot
                    // submit again while the job runs, and the job receives that same view.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        ((View) ownerObj).setEnabled(false);
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
                        TextView cancelView = this.cancelView;
                        Context context = (Context) contextObj;
                        String name = (String) nameTextObj;
                        String idCard = (String) idCardObj;
                        Ref.BooleanRef verifiedFlag = (Ref.BooleanRef) verifiedObj;
                        EditText idInput = (EditText) this.idInput;
                        View view = (View) ownerObj;
                        TextView nameView = this.nameView;
                        TextView idView = this.idView;
                        TextView submitView = this.submitView;
                        EditText nameInput = (EditText) nameInputObj;
                        // The task runs in the view lifecycle scope, so it is cancelled when the
                        // fragment's view is destroyed. Each field is cast back to its branch-0
                        // type just above.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RealNameSubmitTask(fragment, context, view, name, idCard, nameView, verifiedFlag, idView, submitView, cancelView, nameInput, idInput));
                    }
                }
                return unit;
            default:
                {
                    // The value is a change, not a new total. Example: -1 on a count of 3 gives 2.
                    int intValue = ((Number) value).intValue();
                    Set serials = PageBinder.pageSerials;
                    Ref.ObjectRef ref = (Ref.ObjectRef) ownerObj;
                    ShortVideoItem video = (ShortVideoItem) ref.element;
                    // With no video in the Ref, nothing is rebound or saved.
                    if (video != null) {
                        int count = video.commentCount + intValue;
                        // The count never goes below zero
                        ShortVideoItem updated = ShortVideoItem.copy(video, 0, count < 0 ? 0 : count, false, false, 32751);
                        ApplicationSupplier app = (ApplicationSupplier) nameInputObj;
                        ImageView secondImage = (ImageView) idCardObj;
                        DesignPageFragment fragment = this.fragment;
                        ImageView thirdImage = (ImageView) verifiedObj;
                        // The views are rebound with the updated item before it is persisted, with
                        // each field cast back to its branch-1 type.
                        PageBinder.bindVideoViews(ref, this.nameView, (ImageView) contextObj, this.idView, this.submitView, this.cancelView, (TextView) nameTextObj, secondImage, fragment, thirdImage, app, this.idInput, updated);
                        PageBinder.persistVideoState(updated);
                    }
                    return unit;
                }
        }
    }
}
