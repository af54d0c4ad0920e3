package app.inbox;

/**
 * Keeps the view typed as VisitorItemView so binders can use it without a cast.
 */
public final class ItemHolder extends androidx.recyclerview.widget.E0_2 {
    public final VisitorItemView item;

    public ItemHolder(VisitorItemView visitorItemView) {
        super(visitorItemView);
        this.item = visitorItemView;
    }
}
