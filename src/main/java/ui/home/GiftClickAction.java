/*
 * Handles events from a BackpackFragment, with kind choosing the event. Kind 0 reacts to a tapped
 * DressCard: in backpack mode it stores the card's gift as the selection for the page's category.
 * Otherwise it records the gift in GiftSelectionState and opens design page 117 with a key naming
 * the gift. Any other kind receives a GiftItem and only redraws the card list.
 */
package ui.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinobex.voice.core.common.DesignPage;
import com.brinobex.voice.core.common.DesignPages;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.ui.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

public final class GiftClickAction extends Lambda implements Function1 {
    public final int kind;
    public final BackpackFragment fragment;

    public GiftClickAction(BackpackFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BackpackFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                DressCard card = (DressCard) obj;
                Intrinsics.checkNotNullParameter(card, "it");
                fragment.getClass();
                GiftItem giftItem = fragment.giftItemOf(card);
                if (fragment.backpackMode()) {
                    SelectedGiftViewModel selectedGiftViewModel = fragment.selectedGifts();
                    // A missing "cat" argument becomes "", which matches only a selected category
                    // of "".
                    String str = fragment.requireArguments().getString("cat");
                    if (str == null) {
                        str = "";
                    }
                    selectedGiftViewModel.getClass();
                    // A tap on a page that is not the current tab is ignored, so that page cannot
                    // change the shown selection.
                    if (str.equals(selectedGiftViewModel.selectedCategory)) {
                        selectedGiftViewModel.selectionByCategory.put(str, giftItem);
                        selectedGiftViewModel.publishSelected();
                    }
                } else {
                    boolean fromMall = card.mall;
                    GiftSelectionState.type = fromMall ? "mall" : "backpack";
                    GiftSelectionState.gift = giftItem;
                    GiftSelectionState.gifts = card.siblings;
                    GiftSelectionState.giftKey = card.expireAt;
                    // Key combining the source, gift type and gift id; for source "mall", type
                    // "hat" and id "7", the builder's prefix is followed by "hat:7".
                    String str3 = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.builderOf(fromMall ? "mall" : "backpack", ":")
                            .append(card.giftType).append(":").append(card.giftId).toString();
                    FragmentActivity activity = fragment.getActivity();
                    // MainActivity opens page 117 itself; any other host gets a detail fragment
                    // added over the whole content view in the parent fragment manager.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).openDesignPage(117, str3, true);
                    } else {
                        DesignPage page = DesignPages.INSTANCE.bySerial(117);
                        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                        transaction.add(android.R.id.content,
                                GiftCoverUtils.newGiftDetailFragment(page.getImageId(), false, null, str3, null, null, 118),
                                null);
                        // Because the transaction is on the back stack, Back removes the overlay.
                        transaction.addToBackStack("dress-117");
                        transaction.commit();
                    }
                }
                return unit;
            }
            default: {
                GiftItem giftItem = (GiftItem) obj;
                // The GiftItem value itself is not read; any change redraws every card.
                fragment.cardAdapter().notifyDataSetChanged();
                return unit;
            }
        }
    }
}
