package app.talent;

import android.view.View;

/**
 * Action codes: 0 retry, 1 extra, 2 primary. 3, 4 and any other value all run onSecondaryAction.
 * The owner's callbacks are read at click time, not when the listener is created.
 */
public final class TalentClickListener implements View.OnClickListener {
    public final int action;
    public final TalentCenterView owner;
    
    public TalentClickListener(TalentCenterView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                owner.getOnRetry().invoke();
                break;
            case 1:
                owner.onExtraAction.invoke();
                break;
            case 2:
                owner.onPrimaryAction.invoke();
                break;
            case 3:
                owner.onSecondaryAction.invoke();
                break;
            case 4:
                owner.onSecondaryAction.invoke();
                break;
            default:
                owner.onSecondaryAction.invoke();
                break;
        }
    }
}
