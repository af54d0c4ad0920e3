/*
 * Kotlin one-argument function that gets the index of the option picked in the end-relation menu.
 * It carries everything needed to go on: the relative, the label to update, the ids, the request
 * params, the presenter, the open dialog and the onConfirm callback. Index 0 sends the request
 * directly. Any other index first shows a confirmation, whose action is a FirstChargeAction built
 * from the same values.
 */
package app.profile;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.charge.FirstChargeAction;
import app.session2.AppContainer;
import app.ui.DialogHelper;
import ui.home.DesignPageFragment;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RelativeDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

/** Handles the option picked when ending a relation: {@code 0} sends the request, other values offer the paid forced break-up. */
public final class RelationConfirmAction extends Lambda implements Function1 {
    public final String ownerName;
    public final String partnerName;
    public final FragmentActivity fragmentManager;
    public final RelativeDto relative;
    public final TextView label;
    public final String relativeId;
    public final AppContainer dialogHelper;
    public final LinkedHashMap params;
    public final DesignPageFragment presenter;
    public final Dialog dialog;
    public final Lambda onConfirm;

    public RelationConfirmAction(DesignPageFragment presenter, Function0 onConfirm, Dialog dialog, TextView label, FragmentActivity fragmentManager, RelativeDto relative, String ownerName, String partnerName, String relativeId, LinkedHashMap params, AppContainer dialogHelper) {
        super(1);
        this.ownerName = ownerName;
        this.partnerName = partnerName;
        this.fragmentManager = fragmentManager;
        this.relative = relative;
        this.label = label;
        this.relativeId = relativeId;
        this.dialogHelper = dialogHelper;
        this.params = params;
        this.presenter = presenter;
        this.dialog = dialog;
        // Stored as a Lambda, so onConfirm must be a Kotlin lambda instance or the cast throws.
        this.onConfirm = (Lambda) onConfirm;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Number. Any value other than 0 takes the paid path.
        int i = ((Number) p1).intValue();
        if (i != 0) {
            // The warning names both ownerName and partnerName in the relation being ended.
            String title = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("将从你的余额扣除 2000 金币，立即解除与")
                    .append(ownerName).append("的"), partnerName, "关系，无需对方同意。");
            int danger = R.color.voice_danger;
            FirstChargeAction action = new FirstChargeAction(this.relative, this.label, this.relativeId, this.dialogHelper, this.params, this.presenter, this.dialog, (Function0) this.onConfirm);
            DialogHelper.showConfirmDialogWithDefaults(this.fragmentManager, title, "强制解除关系", null, "支付并解除", danger, action, null, 328);
        } else {
            // The final false is the only argument here that the FirstChargeAction path does not
            // receive from this class.
            ProfilePageHelper.sendRelativeRequest(this.relative, this.label, this.relativeId, this.dialogHelper, this.params, this.presenter, this.dialog, (Function0) this.onConfirm, false);
        }
        return Unit.INSTANCE;
    }
}
