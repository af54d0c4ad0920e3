/*
 * A BaseItem that carries a list of items, kept as given.
 */
package app.profile;

import java.util.ArrayList;

import base.BaseItem;

public final class ItemListHolder extends BaseItem {
    public final ArrayList items;

    public ItemListHolder(ArrayList arrayList) {
        this.items = arrayList;
    }
}
