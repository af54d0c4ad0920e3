package gift;

import com.brinobex.voice.core.network.GiftItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The unit price of the gift chosen in the sheet, read each time it is invoked (0 with none), for
 * the custom-quantity check.
 */
public final class GiftUnitPriceFunction extends Lambda implements Function0 {
    public final ObjectRef selectedGift;

    public GiftUnitPriceFunction(ObjectRef selectedGift) {
        super(0);
        this.selectedGift = selectedGift;
    }

    @Override
    public Object invoke() {
        Object gift = selectedGift.element;
        return gift instanceof GiftItem ? ((GiftItem) gift).getPriceCoinMinor() : 0L;
    }
}
