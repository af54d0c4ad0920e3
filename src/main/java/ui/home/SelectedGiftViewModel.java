/*
 * Remembers one chosen gift per category key and exposes the gift of the current category through
 * selectedGiftLive.
 */
package ui.home;

import androidx.lifecycle.ViewModel;

import com.brinobex.voice.core.network.GiftItem;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedGiftViewModel extends ViewModel {
    public String selectedCategory;
    public final LinkedHashMap<String, GiftItem> selectionByCategory = new LinkedHashMap<>();
    public final androidx.lifecycle.MutableLiveData selectedGiftLive = new androidx.lifecycle.MutableLiveData();

    public final void publishSelected() {
        // A category with no entry, or a null selectedCategory, publishes null.
        GiftItem giftItem = (GiftItem) this.selectionByCategory.get(this.selectedCategory);
        androidx.lifecycle.MutableLiveData live = this.selectedGiftLive;
        // Setting the value only on a change keeps observers from reacting to repeated publishes
        // of an equal gift.
        if (!Intrinsics.areEqual(live.getValue(), giftItem)) {
            live.setValue(giftItem);
        }
    }

    /** Records [gift] as the selection of [category]; the shown category publishes it. */
    public final void updateSelectionForCategory(String category, GiftItem gift) {
        this.selectionByCategory.put(category, gift);
        if (category.equals(this.selectedCategory)) {
            publishSelected();
        }
    }
}
