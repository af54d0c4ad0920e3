/*
 * Click listener that hands its captured talent skill to a TalentSkillSheetAction when tapped.
 */
package app.profile2;

import android.view.View;

import com.brinobex.voice.core.network.PublicTalentSkill;

public final class TalentSkillClickListener implements View.OnClickListener {
    public final int type;
    public final TalentSkillSheetAction action;
    public final PublicTalentSkill $skill;

    public TalentSkillClickListener(TalentSkillSheetAction talentSkillSheetAction, PublicTalentSkill publicTalentSkill, int i) {
        this.type = i;
        this.action = talentSkillSheetAction;
        this.$skill = publicTalentSkill;
    }

    @Override
    public final void onClick(View view) {
        // Both cases make the same call, so what the click does depends on the action's own type,
        // not on this listener's type.
        switch (this.type) {
            case 0:
                this.action.invoke(this.$skill);
                return;
            default:
                this.action.invoke(this.$skill);
                return;
        }
    }
}
