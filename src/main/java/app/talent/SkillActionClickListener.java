/*
 * Opens page 148 in the main activity for the clicked skill's id, passing true. Kind 0 and every
 * other kind make the same call.
 */
package app.talent;

import android.view.View;

import com.brinobex.voice.core.network.SkillItem;

import java.util.Set;

import ui.home.DesignPageFragment;

public final class SkillActionClickListener implements View.OnClickListener {

    /**
     * Picks a branch, but both branches behave the same.
     */
    public final int kind;
    public final DesignPageFragment fragment;
    public final SkillItem skill;

    public SkillActionClickListener(DesignPageFragment fragment, SkillItem skill, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.skill = skill;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SkillItem skill = this.skill;
        DesignPageFragment host = this.fragment;
        switch (this.kind) {
            case 0: {
                Set set = TalentViews.pageSerials;
                // The skill id is read at click time from the stored SkillItem.
                TalentViews.requireMainActivity(host).openPage(148, skill.getSkillId(), true);
                return;
            }
            default: {
                Set set = TalentViews.pageSerials;
                TalentViews.requireMainActivity(host).openPage(148, skill.getSkillId(), true);
                return;
            }
        }
    }
}
