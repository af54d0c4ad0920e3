package androidx.cardview.widget;

import app.ui.support.HiddenMembers;

/**
 * Public access to CardView's shadow padding, which only its private, package-private typed
 * delegate sets: app.shared.TaggedTask's copy of that delegate hands the card's shadow bounds on.
 */
public final class CardShadows {
    private CardShadows() {
    }

    /** Records the shadow bounds and pads the card by them plus its content padding. */
    public static void setShadowPadding(CardView card, int left, int top, int right, int bottom) {
        CardViewDelegate delegate = (CardViewDelegate) HiddenMembers.read(card, CardView.class, "mCardViewDelegate");
        delegate.setShadowPadding(left, top, right, bottom);
    }
}
