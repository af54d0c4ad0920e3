/*
 * Callback for the dress view, with one role for each kind. Kind 0 takes a DressCategory and
 * reloads the owner's list when the category changes. Any other kind takes a MineDressCard and
 * shows a dialog to confirm equipping or removing its backpack item. The confirmed work goes to
 * MultiCaseLambda kind 10.
 */
package app.profile;

import android.content.Context;

import app.common.MultiCaseLambda;
import app.ui.DialogHelper;

import com.brinobex.voice.core.network.BackpackItem;
import com.brinobex.voice.core.network.GiftItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

public final class SelectionLambda extends Lambda implements Function1 {
    public final int kind;
    public final ItemListController owner;

    public SelectionLambda(ItemListController controller, int i) {
        super(1);
        kind = i;
        owner = controller;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit;
        switch (kind) {
            case 0: {
                DressCategory dressCategory;
                dressCategory = (DressCategory) object;
                // Choosing the category already shown does nothing, so no load is restarted.
                if (this.owner.category != dressCategory) {
                    this.owner.category = dressCategory;
                    this.owner.reload();
                }
                unit = Unit.INSTANCE;
                return unit;
            }
        }
        MineDressCard mineDressCard;
        mineDressCard = (MineDressCard) object;
        ItemListController itemListController = this.owner;
        Job job = itemListController.itemJob;
        // While the previous item job is still active, the tap is dropped and no dialog is shown.
        if (job != null && job.isActive()) {
            unit = Unit.INSTANCE;
            return unit;
        }
        final BackpackItem backpackItem = mineDressCard.item;
        // The GiftItem takes the backpack item's id, name and type; every other field gets a fixed
        // default value.
        final GiftItem giftItem = new GiftItem(backpackItem.getGiftId(), backpackItem.getName(), null, null, "ALL", backpackItem.getGiftType(), 0L, false, null, 0, kotlin.collections.CollectionsKt.emptyList(), 0L, null, null, null);
        Context context = itemListController.view.getContext();
        DressCategory category = itemListController.category;
        MultiCaseLambda multiCaseLambda = new MultiCaseLambda(itemListController, giftItem, backpackItem, 10);
        // An equipped item gets the removal prompt; any other item gets the equip prompt, which
        // names the current category's label.
        if (backpackItem.getEquipped()) {
            String string = "有效期内可以重新佩戴。";
            String string2 = "卸下「" + backpackItem.getName() + "」？";
            String string3 = "确认卸下";
            DialogHelper.showConfirmDialogWithDefaults(context, string, string2, null, string3, 0, multiCaseLambda, null, 360);
        } else {
            String string = category.label;
            String string4 = "使用「" + backpackItem.getName() + "」作为当前" + string + "？";
            DialogHelper.showConfirmDialogWithDefaults(context, string4, "切换装扮", null, "确认装扮", 0, multiCaseLambda, null, 360);
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
