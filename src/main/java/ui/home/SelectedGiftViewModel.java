package ui.home;

import androidx.lifecycle.i0_2;

import com.brinobex.voice.core.network.GiftItem;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one chosen gift per category. publishSelected pushes the current category's choice only
 * when it differs from the live value. A category with no choice publishes null.
 */
public final class SelectedGiftViewModel extends i0_2 {
    public String selectedCategory;
    public final LinkedHashMap<String, GiftItem> selectionByCategory = new LinkedHashMap<>();
    public final androidx.lifecycle.I_2 selectedGiftLive = new androidx.lifecycle.I_2();

    public final void publishSelected() {
        GiftItem giftItem = (GiftItem) this.selectionByCategory.get(this.selectedCategory);
        androidx.lifecycle.I_2 live = this.selectedGiftLive;
        if (!Intrinsics.areEqual(live.d(), giftItem)) {
            live.h(giftItem);
        }
    }
}
