/*
 * Handles taps on an avatar image in one of two modes, fixed by which constructor built the
 * listener. The first constructor sets mode 0, which asks for a permission and hands the ObjectRef
 * and ImageView on to a DispatchingLambda. The second sets mode 1, which reads a ProfileDto out of
 * the ObjectRef. In mode 1 a profile with dynamic avatars enabled gets a two-item chooser dialog,
 * and any other case, including no stored profile, goes straight to the permission request that
 * binds a picked image through AvatarBinder. The ObjectRef is read at click time, so writes made
 * to it after construction are seen.
 */
package app.guild;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.profile.AvatarBinder;
import app.profile.DialogClickListener;
import app.ui.DialogHelper;
import app.ui.common.DispatchingLambda;
import app.util3.CommonUtils;
import com.brinobex.voice.core.network.ProfileDto;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AvatarClickListener implements View.OnClickListener {
    /**
     * Set by the constructor that was used: 0 for the first and 1 for the second, so only these
     * two values occur.
     */
    public final int index;
    public final DesignPageFragment fragment;
    /**
     * Shared mutable holder. Mode 0 passes it on untouched, while mode 1 casts its element to
     * ProfileDto on every click, so in that mode it must hold a ProfileDto or null.
     */
    public final ObjectRef ref;
    public final ImageView imageView;

    public AvatarClickListener(DesignPageFragment designPageFragment, ObjectRef ref, ImageView imageView) {
        this.index = 0;
        this.fragment = designPageFragment;
        this.ref = ref;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                DesignPageFragment $fragment = this.fragment;
                ObjectRef $coverAdapter = this.ref;
                // Request code 1 and DispatchingLambda variant 13 are passed through unchanged,
                // and what runs after the permission result is decided inside DispatchingLambda.
                CommonUtils.requestPermissionsFromFragment($fragment, 1, new DispatchingLambda(13, $coverAdapter, this.imageView));
                return;
            }
            default: {
                ObjectRef $pendingProfile = this.ref;
                DesignPageFragment $fragment2 = this.fragment;
                // A null element means no profile has been stored yet, and that case takes the
                // plain image route in the else branch.
                ProfileDto profileDto = (ProfileDto) $pendingProfile.element;
                ImageView $this_bindProfile = this.imageView;
                // Offer the animated avatar option only when the profile allows it
                if (profileDto != null && profileDto.getDynamicAvatarEnabled()) {
                    // requireContext throws if the fragment is no longer attached, so a click
                    // after detach fails here instead of showing the dialog.
                    Context context = $fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    com.google.android.material.dialog.MaterialAlertDialogBuilder create = DialogHelper.createDialogContext(context, false);
                    create.setTitle("\u8bbe\u7f6e\u5934\u50cf");
                    // DialogClickListener variant 2 receives the fragment and the image view, and
                    // the dialog gives it the tapped position, 0 or 1, of these two items.
                    create.setItems((CharSequence[]) new String[]{"\u56fe\u7247\u5934\u50cf",
                            "\u52a8\u6001\u5934\u50cf \u00b7 GIF / MP4\uff08\u6700\u957f10\u79d2\uff0c20MB\u5185\uff09"},
                            new DialogClickListener(2, $fragment2, $this_bindProfile));
                    create.show();
                } else {
                    CommonUtils.requestPermissionsFromHost($fragment2, new AvatarBinder($this_bindProfile, $fragment2));
                }
                return;
            }
        }
    }

    /**
     * Parameter order differs from the first constructor, with the ref coming first; this
     * constructor selects mode 1, the profile-aware flow.
     */
    public AvatarClickListener(ObjectRef ref, DesignPageFragment designPageFragment, ImageView imageView) {
        this.index = 1;
        this.ref = ref;
        this.fragment = designPageFragment;
        this.imageView = imageView;
    }
}
