/*
 * Defers a fan-list filter as a no-argument function object: invoke calls
 * ShopPageKt.filterAndShowFans with the stored EditText, fan list, fragment and LinearLayout. The
 * constructor stores its kind, but each constructor branch and each invoke branch do the same
 * thing, so every kind behaves alike.
 */
package app.gift2;

import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class FansPaintAction
        extends FunctionReferenceImpl
        implements Function0 {

    public final int kind;
    public final EditText input;
    /**
     * The list is stored as the same object that was passed in, so each invoke works on whatever
     * the list holds at call time.
     */
    public final ArrayList fans;
    public final DesignPageFragment owner;
    public final LinearLayout container;

    public FansPaintAction(EditText input, ArrayList fans, DesignPageFragment owner, LinearLayout container, int id2) {
        super(0, Kotlin.class, "paint",
                "bindFans$paint$27(Landroid/widget/EditText;Ljava/util/List;Landroidx/fragment/app/Fragment;Landroid/widget/LinearLayout;)V",
                0);
        this.kind = id2;
        // Both branches assign the same four fields; the id is kept only in kind.
        switch (id2) {
            case 0:
                this.input = input;
                this.fans = fans;
                this.owner = owner;
                this.container = container;
                break;
            default:
                this.input = input;
                this.fans = fans;
                this.owner = owner;
                this.container = container;
                break;
        }
    }

    @Override
    public final Object invoke() {
        int id2 = this.kind;
        switch (id2) {
            case 0:
                ShopPageKt.filterAndShowFans(input, fans, owner, (LinearLayout)container);
                return Unit.INSTANCE;
            default:
                ShopPageKt.filterAndShowFans(input, fans, owner, (LinearLayout)container);
                return Unit.INSTANCE;
        }
    }
}
