package app.tabs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rebuilds the mediator's tabs whenever the pager's adapter reports a change, so the tabs always
 * match the pages. kind 0 is the only kind: the target is a {@link TabLayoutMediator}.
 */
public final class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public PagerAdapterObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void refresh() {
        ((TabLayoutMediator) this.target).populateTabs();
    }

    @Override
    public void onChanged() {
        refresh();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        refresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        refresh();
    }
}
