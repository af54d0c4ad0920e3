/*
 * One node of the region tree; PickerItemClickListener treats a node with empty children as a
 * leaf.
 */
package app.profile;

import java.util.List;

public final class RegionItem {
    public final List<RegionItem> children;
    public final String name;

    public RegionItem(String str, List<RegionItem> list) {
        this.name = str;
        this.children = list;
    }
}
