/*
 * Zero-argument callbacks of the public profile page, each bound to a PublicProfilePresenter and
 * selected by kind. Kinds 0, 1 and 4 and the default forward to presenter methods: loadProfile,
 * showSkillPicker, and follow with false. Kind 2 opens the gift wall for the presenter's talentId,
 * and kind 3 opens that user's album. Every branch returns Unit.INSTANCE.
 */
package app.profile2;

import android.os.Bundle;

import app.profile.AlbumFragment;
import app.ui.DialogHelper;
import com.brinobex.voice.ui.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import kotlin.text.StringsKt;

public final class PageActions extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Kinds 1 and 4 make the same call. Any value above 4, or below 0, runs follow(false).
     */
    public final int kind;

    public final PublicProfilePresenter owner;

    public PageActions(PublicProfilePresenter publicProfilePresenter, int i) {
        super(0);
        this.kind = i;
        this.owner = publicProfilePresenter;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                this.owner.loadProfile();
                return Unit.INSTANCE;

            case 1:
                this.owner.showSkillPicker();
                return Unit.INSTANCE;

            case 2:
                PublicProfilePresenter presenter = (PublicProfilePresenter)this.owner;

                DialogHelper.showGiftWall(presenter.fragment, presenter.talentId);
                return Unit.INSTANCE;

            case 3:
                PublicProfilePresenter presenter2 = this.owner;
                Fragment fragment = presenter2.fragment;
                String userId = presenter2.talentId;
                Intrinsics.checkNotNullParameter(userId, "userId");
                // A blank or whitespace-only id does nothing, so no album screen is opened for a
                // presenter without a user id.
                if (!StringsKt.isBlank(userId)) {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    // When hosted by MainActivity, the activity shows the album itself. Any other
                    // host gets a new AlbumFragment swapped in through
                    // DialogHelper.replaceFragment.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showProfileAlbum(userId);
                    }
                    else {
                        Fragment albumFragment = new AlbumFragment();
                        Bundle bundle = new Bundle();
                        // The id travels in the fragment's arguments under the key user_id. The
                        // tag passed along is album_ plus the id, so for user 42 it is album_42.
                        bundle.putString("user_id", userId);
                        albumFragment.setArguments(bundle);
                        DialogHelper.replaceFragment(fragment, albumFragment, "album_".concat(userId), true);
                    }
                }
                return Unit.INSTANCE;

            case 4:
                this.owner.showSkillPicker();
                return Unit.INSTANCE;

            default:
                this.owner.follow(false);
                return Unit.INSTANCE;
        }
    }
}
