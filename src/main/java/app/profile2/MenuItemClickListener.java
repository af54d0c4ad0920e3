/*
 * Applies a skill picked from the popup menu. The menu item's id is used as an index into the
 * talent profile's skill list, and the presenter then re-binds the talent section with the new
 * selection.
 */
package app.profile2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import kotlin.collections.CollectionsKt;
import com.brinobex.voice.core.network.PublicTalentSkill;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PublicProfilePresenter presenter;

    public MenuItemClickListener(PublicProfilePresenter publicProfilePresenter) {
        this.presenter = publicProfilePresenter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PublicProfilePresenter target = this.presenter;
        // getOrNull yields null for an id outside the list, e.g. id 5 with three skills, so
        // selectedSkill is cleared instead of an exception being thrown.
        target.selectedSkill = (PublicTalentSkill) CollectionsKt.getOrNull(target.talentProfile.getSkills(), menuItem.getItemId());
        target.bindTalent();
        // Returning true consumes the menu click.
        return true;
    }
}
