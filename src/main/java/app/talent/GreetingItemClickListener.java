/*
 * Applies a tapped saved greeting to the editor, and does nothing while a save is running. Action
 * 0 takes both the item's id and its content; any other code takes only the content.
 */
package app.talent;

import android.view.View;

import com.brinobex.voice.core.network.GreetingItem;

public final class GreetingItemClickListener implements View.OnClickListener {
    public final int action;
    public final GreetingEditorView owner;
    public final GreetingItem item;
    
    public GreetingItemClickListener(GreetingEditorView owner, GreetingItem item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View it) {
        if (this.action == 0) {
            // 选中该条：同时记录其 id
            if (!owner.getSaving()) {
                owner.selectedId = item.getId();
                owner.draftText = item.getContent();
                owner.errorMessage = null;
                owner.refresh();
            }
        } else {
            // 仅复制内容，不关联 id
            if (!owner.getSaving()) {
                // With a null selectedId, a later submit passes no id along with the copied text,
                // unlike action 0.
                owner.selectedId = null;
                owner.draftText = item.getContent();
                owner.errorMessage = null;
                owner.refresh();
            }
        }
    }
}
