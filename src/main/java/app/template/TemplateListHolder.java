/*
 * Pairs a TemplateSelectPopover with one of its template lists, giving that list's adapter a link
 * to both.
 */
package app.template;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateListHolder {
    public final TemplateSelectPopover owner;
    public final RecyclerView recyclerView;

    public TemplateListHolder(TemplateSelectPopover owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }
}
