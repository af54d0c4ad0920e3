/*
 * Static hand-off of the last opened mall or backpack gift: its source, the gift, its sibling list
 * and the card's expireAt value.
 */
package ui.home;

import com.brinobex.voice.core.network.GiftItem;

import java.util.List;
import kotlin.collections.EmptyList;

public abstract class GiftSelectionState {
    public static String type = "mall";
    public static GiftItem gift = null;
    public static List<GiftItem> gifts = EmptyList.INSTANCE;
    public static String giftKey = null;
}
