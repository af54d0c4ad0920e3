/*
 * Handles the greeting editor's buttons by action code. Code 0 retries only while an error is
 * shown, 1 submits the draft, and any other code resets the editor unless a save is running.
 */
package app.talent;

import android.view.View;
import kotlin.text.StringsKt;

public final class GreetingInputClickListener implements View.OnClickListener {
    public final int action;
    public final GreetingEditorView owner;
    
    public GreetingInputClickListener(GreetingEditorView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                if (owner.errorMessage != null) {
                    owner.getOnRetry().invoke();
                }
                break;
            case 1:
                owner.hideKeyboard();
                // The draft is synced first so the trim check sees the latest text. "  hi  " is
                // submitted as "hi" with the current selectedId, while all-blank text submits
                // nothing.
                owner.syncDraft();
                // 去掉首尾空白后非空且未在保存中才提交
                if (StringsKt.trim(owner.draftText).toString().length() > 0 && !owner.getSaving()) {
                    owner.onSave.invoke(StringsKt.trim(owner.draftText).toString(), owner.selectedId);
                }
                break;
            default:
                if (!owner.getSaving()) {
                    owner.selectedId = null;
                    owner.draftText = "";
                    owner.errorMessage = null;
                    owner.refresh();
                }
                break;
        }
    }
}
