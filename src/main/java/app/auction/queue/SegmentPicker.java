/*
 * Opens the rank choice dialog for the demand form. It puts "不限" in front of the skill's filtered
 * levels and preselects the entry equal to the value in selectionRef. It then hands
 * AppUtils.buildChoiceDialog the sheet's views and a SwitchLambda built with that same holder and
 * list.
 */
package app.auction.queue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.startup.SheetHost;
import app.util2.AppUtils;
import app.callbacks2.SwitchLambda;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.CollectionsKt;

public final class SegmentPicker extends Lambda implements Function0 {

    public final List choices;

    public final ObjectRef selectionRef;

    public final Context context;

    public final LinearLayout optionContainer;

    public final TextView titleView;

    public final NestedScrollView scrollView;

    public final TextView hintView;

    public final SheetHost dialogHost;

    public final TextView valueView;

    public final ObjectRef formRef;

    /**
     * DraftFormBinder passes its publish button as titleView, its title view as hintView and its
     * secondary button as valueView, so these names follow argument order.
     */
    public SegmentPicker(List choices, ObjectRef selectionRef, Context context, LinearLayout optionContainer, TextView titleView, NestedScrollView scrollView, TextView hintView, SheetHost dialogHost, TextView valueView, ObjectRef formRef) {
        super(0);
        this.choices = choices;
        this.selectionRef = selectionRef;
        this.context = context;
        this.optionContainer = optionContainer;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.hintView = hintView;
        this.dialogHost = dialogHost;
        this.valueView = valueView;
        this.formRef = formRef;
    }

    @Override
    public final Object invoke() {
        // "不限" (no limit) is always offered first
        ArrayList plus = (ArrayList) CollectionsKt.plus((Collection) CollectionsKt.listOf("不限"), (Iterable) this.choices);
        ObjectRef selectionRef = this.selectionRef;
        // indexOf returns -1 when the holder is null or holds a rank that is no longer in the
        // list, so no row is preselected.
        AppUtils.buildChoiceDialog(this.context, this.optionContainer, this.titleView, this.scrollView, this.hintView, this.dialogHost, this.valueView, this.formRef, "选择段位", plus, plus.indexOf(selectionRef.element), new SwitchLambda(5, selectionRef, plus));
        return Unit.INSTANCE;
    }
}
