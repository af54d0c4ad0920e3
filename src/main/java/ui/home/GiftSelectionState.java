package ui.home;

import com.brinobex.voice.core.network.GiftItem;

import java.util.List;

/**
 * Static selection shared across the process, filled by GiftClickAction. It starts as "mall" with
 * no gift.
 */
public abstract class GiftSelectionState {
    public static String type = "mall";
    public static GiftItem gift = null;
    public static List<GiftItem> gifts = Aa.y_2.a;
    public static String giftKey = null;
}
