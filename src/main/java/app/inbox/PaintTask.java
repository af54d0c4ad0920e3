/*
 * Wraps one of three render calls as a no-argument function, so it can be run again later with the
 * same captured views and data. The fields are untyped, and each branch casts them to what its
 * call needs. Types 0 and 1 render friends, 2 and 3 render the follow list, and any other type
 * binds the board tabs. The name and signature passed to the superclass only describe the target;
 * invoke calls the render helper directly.
 */
package app.inbox;

import app.profile.ProfilePageHelper;
import app.lantaren.pk.PkManager;
import ui.home.DesignPageFragment;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class PaintTask extends FunctionReferenceImpl implements Function0 {
    /**
     * 0/1 and 2/3 are pairs that run the same code, and values above 3 go to the board branch.
     */
    public final int type;
    public final TextView text;
    public final Serializable data;
    /**
     * Holds the DesignPageFragment for types 0 to 3 and the second TextView for type 4.
     */
    public final Object state;
    public final ViewGroup container;
    /**
     * The same ObjectRef is passed on every run, so anything a render call puts in it is seen by
     * later runs of this task.
     */
    public final ObjectRef binder;

    /**
     * text must be an EditText because the list branches cast it back.
     */
    public PaintTask(int type, DesignPageFragment designPageFragment, ObjectRef objectRef, EditText editText, LinearLayout linearLayout, ArrayList arrayList) {
        // Types 2 and 3 refer to bindFollow's paint, all others to bindFriends' paint.
        super(0, Kotlin.class, "paint", type == 2 || type == 3
                ? "bindFollow$paint(Landroid/widget/EditText;Ljava/util/List;Landroidx/fragment/app/Fragment;Landroid/widget/LinearLayout;Lkotlin/jvm/internal/Ref$ObjectRef;)V"
                : "bindFriends$paint(Landroid/widget/EditText;Ljava/util/List;Landroidx/fragment/app/Fragment;Landroid/widget/LinearLayout;Lkotlin/jvm/internal/Ref$ObjectRef;)V",
                0);
        this.type = type;
        this.text = editText;
        this.data = arrayList;
        // The parameter order differs from the field order: the fragment goes to state and the
        // LinearLayout to container, matching the casts in invoke.
        this.state = designPageFragment;
        this.container = linearLayout;
        this.binder = objectRef;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Types 0 and 1 reach this same call with the same fields.
                PageBinder.INSTANCE.renderFriends((EditText) this.text, (ArrayList) this.data, (DesignPageFragment) this.state, (LinearLayout) this.container, this.binder);
                return Unit.INSTANCE;
            case 1:
                PageBinder.INSTANCE.renderFriends((EditText) this.text, (ArrayList) this.data, (DesignPageFragment) this.state, (LinearLayout) this.container, this.binder);
                return Unit.INSTANCE;
            case 2:
                ProfilePageHelper.renderFollowList((EditText) this.text, (ArrayList) this.data, (DesignPageFragment) this.state, (LinearLayout) this.container, this.binder);
                return Unit.INSTANCE;
            case 3:
                ProfilePageHelper.renderFollowList((EditText) this.text, (ArrayList) this.data, (DesignPageFragment) this.state, (LinearLayout) this.container, this.binder);
                return Unit.INSTANCE;
            default:
                // Type 4 reads the fields in another layout: data holds the BooleanRef, state the second
                // TextView, container the RecyclerView.
                PkManager.bindBoardTabs(this.text, (BooleanRef) this.data, (TextView) this.state, this.binder, (RecyclerView) this.container);
                return Unit.INSTANCE;
        }
    }

    /**
     * Type 4 must come from this constructor; the other one would store an ArrayList in data,
     * which the board branch cannot cast to BooleanRef.
     */
    public PaintTask(TextView textView, BooleanRef booleanRef, TextView textView2, ObjectRef objectRef, RecyclerView recyclerView) {
        // The RecyclerView is stored in container, which is typed ViewGroup, and invoke casts it
        // back.
        super(0, Kotlin.class, "paintTab", "showBoard$lambda$88$paintTab(Landroid/widget/TextView;Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/TextView;Lkotlin/jvm/internal/Ref$ObjectRef;Landroidx/recyclerview/widget/RecyclerView;)V", 0);
        this.type = 4;
        this.text = textView;
        this.data = booleanRef;
        this.state = textView2;
        this.binder = objectRef;
        this.container = recyclerView;
    }
}
