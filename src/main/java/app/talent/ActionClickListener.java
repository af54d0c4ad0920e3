/*
 * Routes clicks from a ServicePriceWheel's buttons back to the wheel's own callbacks, and the kind
 * given at construction picks the button. Kind 0 runs the wheel's cancel callback. Any other kind
 * reads the price at the wheel's selected index and hands it to the confirm callback.
 */
package app.talent;

import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 means cancel; every other value is handled as confirm.
     */
    public final int kind;
    public final ServicePriceWheel wheel;

    public ActionClickListener(ServicePriceWheel wheel, int kind) {
        this.kind = kind;
        this.wheel = wheel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ServicePriceWheel priceWheel = this.wheel;
                Function0 zeroArgFunction = priceWheel.getOnCancel();
                // With no cancel callback set, the click does nothing.
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                }
                return;
            }
            default: {
                ServicePriceWheel priceWheel = this.wheel;
                // While the confirm button is disabled, the click is ignored even though this
                // listener stays attached.
                if (priceWheel.confirm.isEnabled()) {
                    List list = priceWheel.getItems();
                    // getOrNull returns null for an index outside the list instead of throwing;
                    // for example, index 5 on a three-item list gives null.
                    Number selected = (Long) CollectionsKt.getOrNull(list, priceWheel.selectedIndex);
                    // Only confirm when the selected index points at an existing option
                    if (selected != null) {
                        long price = selected.longValue();
                        // The price is boxed back to a Long when passed to the one-argument
                        // callback.
                        Function1 oneArgFunction = priceWheel.getOnConfirm();
                        if (oneArgFunction != null) {
                            oneArgFunction.invoke(price);
                        }
                    }
                }
                return;
            }
        }
    }
}
