package app.listeners;

import android.view.View;

import app.talent.SkillManageView;

/**
 * Click listener whose {@code kind} selects the action on {@code target}: 15 hands a skill row's
 * skill id ({@code payload}'s) to the skill page's onSkill.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public IndexedClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The skill page's onSkill (NotificationActionHandler 10) opens page 148 for the skill's id.
        ((SkillManageView) target).onSkill.invoke(((com.brinobex.voice.core.network.SkillMeta) payload).getSkillId());
    }
}
