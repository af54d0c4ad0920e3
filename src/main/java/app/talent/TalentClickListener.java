package app.talent;

import android.view.View;

/**
 * Action codes: 0 retry, 1 the identity card (onProfile), 2 the score card (onLevels). 3, 4 and any
 * other value (the skills rows) all run onSkills.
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
                owner.onProfile.invoke();
                break;
            case 2:
                owner.onLevels.invoke();
                break;
            case 3:
                owner.onSkills.invoke();
                break;
            case 4:
                owner.onSkills.invoke();
                break;
            default:
                owner.onSkills.invoke();
                break;
        }
    }
}
