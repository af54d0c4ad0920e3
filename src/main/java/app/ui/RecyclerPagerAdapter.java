/*
 * View holder, despite its class name, that wraps a PagerHost view. Its pageCallback field is not
 * set by the constructor and stays null until assigned.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import image.lifecycle.PageCallback;

public final class RecyclerPagerAdapter extends ViewHolder {

    public final PagerHost host;
    public PageCallback pageCallback;

    public RecyclerPagerAdapter(PagerHost host) {
        super(host);
        this.host = host;
    }
}
