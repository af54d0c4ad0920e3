package app.audience.list;

import app.audience.adapter.AudienceAdapter;

/** A live's audience list view's state: its adapter, once the list is shown. */
public final class AudienceHolder {
    public AudienceAdapter adapter;
}
