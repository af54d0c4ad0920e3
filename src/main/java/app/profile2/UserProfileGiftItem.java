package app.profile2;

import android.view.View;

import com.brinobex.voice.core.network.PublicTalentSkill;

import kotlin.jvm.functions.Function1;

/**
 * A skill row's "找TA开黑" booking: kind 0 is the button's container, 1 the button; both hand the
 * row's skill to the profile's booking callback.
 */
public final class UserProfileGiftItem implements View.OnClickListener {
    public final Function1 onBook;
    public final PublicTalentSkill skill;
    public final int kind;

    public UserProfileGiftItem(Function1 onBook, PublicTalentSkill skill, int kind) {
        this.onBook = onBook;
        this.skill = skill;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        onBook.invoke(skill);
    }
}
