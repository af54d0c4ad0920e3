/*
 * Opens one of two editors in the demand sheet. The constructor that was used sets the mode: mode
 * 0 shows a gender choice dialog, and mode 1 turns the sheet into a multi-line remark editor. Both
 * work through AppUtils helpers that receive the sheet's container, scroll view, text views and
 * host. Both keep values in shared ObjectRef holders, which DraftFormBinder reads when it rebuilds
 * the form.
 */
package app.auction.queue;


import com.brinobex.voice.R;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;


import java.util.List;

import app.guild.MultiActionClickListener;
import app.startup.SheetHost;
import app.util2.AppUtils;
import app.callbacks2.SwitchLambda;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.CollectionsKt;

public final class FormFieldAction extends Lambda implements Function0 {

    public final int mode;
    public final ObjectRef selectionRef;

    public final Context context;

    public final LinearLayout optionContainer;

    public final TextView titleView;

    public final NestedScrollView scrollView;

    public final TextView hintView;

    public final SheetHost dialogHost;

    public final TextView valueView;

    /**
     * Which holder a field receives depends on the constructor. DraftFormBinder's calls put the
     * form holder in remarkRef for mode 0, and in selectionRef for mode 1.
     */
    public final ObjectRef remarkRef;

    /**
     * The two constructors take the same kinds of arguments in different orders. Only that order
     * picks the mode, so mixing them up silently opens the other editor.
     */
    public FormFieldAction(ObjectRef selectionRef, Context context, LinearLayout optionContainer, TextView titleView, NestedScrollView scrollView, TextView hintView, SheetHost dialogHost, TextView valueView, ObjectRef remarkRef) {
        super(0);
        this.mode = 0;
        this.selectionRef = selectionRef;
        this.context = context;
        this.optionContainer = optionContainer;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.hintView = hintView;
        this.dialogHost = dialogHost;
        this.valueView = valueView;
        this.remarkRef = remarkRef;
    }

    public FormFieldAction(Context context, LinearLayout optionContainer, TextView titleView, NestedScrollView scrollView, TextView hintView, SheetHost dialogHost, TextView valueView, ObjectRef selectionRef, ObjectRef remarkRef) {
        super(0);
        this.mode = 1;
        this.context = context;
        this.optionContainer = optionContainer;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.hintView = hintView;
        this.dialogHost = dialogHost;
        this.valueView = valueView;
        this.selectionRef = selectionRef;
        this.remarkRef = remarkRef;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // choices holds the stored values and labels holds the displayed text at the same
                // positions. indexOf gives the preselected row, or -1 if the holder's value is not
                // in the list.
                List choices = CollectionsKt.listOf(new String[]{"不限", "女", "男"});
                List labels = CollectionsKt.listOf(new String[]{"不限性别", "女", "男"});
                ObjectRef selectionRef = this.selectionRef;
                AppUtils.buildChoiceDialog(this.context, this.optionContainer, this.titleView, this.scrollView, this.hintView, this.dialogHost, this.valueView, this.remarkRef, "选择性别", labels, choices.indexOf(selectionRef.element), new SwitchLambda(6, selectionRef, choices));
                return Unit.INSTANCE;
            default:
                // Resets the sheet with the remark title, through the same helper DraftFormBinder
                // uses, before the editor views are appended to optionContainer.
                AppUtils.setupPreviewState(this.optionContainer, this.scrollView, this.hintView, this.dialogHost, this.valueView, this.titleView, this.selectionRef, "输入备注", true);
                EditText editText = new EditText(this.context);
                editText.setInputType(131073);
                editText.setHint("输入备注内容…");
                editText.setGravity(Gravity.START | Gravity.TOP);
                editText.setMinHeight(AppUtils.dpToPx(100, this.context));
                editText.setTextColor(-1);
                editText.setHintTextColor(-5395027);
                editText.setBackgroundResource(R.drawable.bg_companion_demand_input);
                int padding = AppUtils.dpToPx(12, this.context);
                editText.setPadding(padding, padding, padding, padding);
                ObjectRef remarkRef = this.remarkRef;
                // remarkRef.element must be a non-null String, or length() below throws. For example, a
                // stored 35-character remark keeps a limit of 35, while an empty one gets 20.
                editText.setText((CharSequence) remarkRef.element);
                // Never cut an existing remark that is longer than the default limit
                editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(Math.max(20, ((String) remarkRef.element).length()))});
                this.optionContainer.addView(editText);
                TextView textView = new TextView(this.context);
                textView.setGravity(Gravity.END);
                textView.setTextColor(-1780225);
                this.optionContainer.addView(textView);
                // Sets the counter once before any typing so it matches the starting text.
                // RemarkWatcher repeats the same call after each edit.
                AppUtils.updateCharCounter(textView, editText, this.titleView, remarkRef);
                editText.addTextChangedListener(new RemarkWatcher(textView, editText, this.titleView, remarkRef));
                // In mode 1 this.titleView is the publish button that DraftFormBinder passed in.
                // It becomes the confirm button, and its click handler receives the remark holder,
                // the editor, the context and the form holder.
                this.titleView.setText("确认");
                this.titleView.setOnClickListener(new MultiActionClickListener(remarkRef, (Object) editText, (Object) this.context, (Object) this.selectionRef, 14));
                return Unit.INSTANCE;
        }
    }

}
