/*
 * Holds a ledger row's root view; LedgerAndBackgroundAdapter looks up the row's text views through
 * it on every bind.
 */
package ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LedgerViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public LedgerViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
