package app.ui;

import androidx.recyclerview.widget.E0_2;

import image.lifecycle.PageCallback;

/**
 * Passes the host to the superclass and also keeps it as a typed field.
 */
public final class RecyclerPagerAdapter extends E0_2 {

    public final PagerHost host;
    public PageCallback pageCallback;

    public RecyclerPagerAdapter(PagerHost host) {
        super(host);
        this.host = host;
    }
}
