/*
 * Handles a talent skill chosen from a bottom sheet. In both branches it first dismisses the sheet
 * it was built with. Type 0 then opens an order for the skill. Any other type builds and shows a
 * second bottom sheet with the user's public profile centred on that skill. That sheet draws on
 * the presenter's user profile, profile and talent profile, and sends its chat, order and image
 * actions back to the presenter.
 */
package app.profile2;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.core.network.ProfileDto;
import com.brinobex.voice.core.network.PublicTalentSkill;
import com.brinobex.voice.core.network.UserProfileDto;

import app.talent.ClickHandler;
import app.ui.DismissClickListener;
import app.lantaren.ui.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class TalentSkillSheetAction extends Lambda implements Function1 {
    public final int type;
    public final BottomSheetDialog sheetDialog;
    public final PublicProfilePresenter presenter;

    public TalentSkillSheetAction(BottomSheetDialog bottomSheetDialog, PublicProfilePresenter publicProfilePresenter, int i) {
        super(1);
        this.type = i;
        this.sheetDialog = bottomSheetDialog;
        this.presenter = publicProfilePresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        PublicTalentSkill publicTalentSkill = (PublicTalentSkill) obj;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(publicTalentSkill, "skill");
                // The picker sheet is dismissed before the presenter opens the order.
                this.sheetDialog.dismiss();
                this.presenter.openOrder(publicTalentSkill);
                break;
            default:
                Intrinsics.checkNotNullParameter(publicTalentSkill, "skill");
                this.sheetDialog.dismiss();
                PublicProfilePresenter publicProfilePresenter = this.presenter;
                UserProfileDto userProfileDto = publicProfilePresenter.userProfile;
                // With no user profile loaded, the picker still closes but no detail sheet
                // appears.
                if (userProfileDto != null) {
                    Context contextRequireContext = publicProfilePresenter.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(contextRequireContext);
                    PublicProfileView publicProfileView = new PublicProfileView(contextRequireContext, true);
                    publicProfileView.bind(userProfileDto, publicProfilePresenter.profile);
                    publicProfileView.applyInsets(0, 0);
                    // The order count shown beside the skill comes from the talent profile, not
                    // from the skill itself.
                    publicProfileView.bindSkill(publicTalentSkill, publicProfilePresenter.talentProfile.getOrderCount());
                    ProfileDto profileDto = publicProfilePresenter.profile;
                    Boolean online;
                    // Online status prefers the profile's flag and falls back to the talent
                    // profile's flag when the profile or its flag is null. For example, profile
                    // online null and talent online true shows the indicator. Only an exact TRUE
                    // shows it, while false or null hides it.
                    if (profileDto == null || (online = profileDto.getOnline()) == null) {
                        online = publicProfilePresenter.talentProfile.getOnline();
                    }
                    publicProfileView.onlineStatus.setVisibility(!Intrinsics.areEqual(online, Boolean.TRUE) ? View.GONE : View.VISIBLE);
                    // Follow and menu are hidden in this sheet.
                    publicProfileView.getFollow().setVisibility(View.GONE);
                    publicProfileView.getMenu().setVisibility(View.GONE);
                    // The back, chat and order listeners each receive the new sheet. Chat and
                    // order also receive the presenter, and order additionally gets the chosen
                    // skill.
                    publicProfileView.getBack().setOnClickListener(new DismissClickListener(bottomSheetDialog, 2));
                    publicProfileView.getChat().setOnClickListener(new ClickDispatcher(18, bottomSheetDialog, publicProfilePresenter));
                    publicProfileView.getOrder().setOnClickListener(new ClickHandler(bottomSheetDialog, publicProfilePresenter, publicTalentSkill, 4));
                    publicProfileView.setOnImage(new ImageLoadAction(publicProfilePresenter, 2));
                    bottomSheetDialog.setContentView(publicProfileView);
                    // The height is set after setContentView has placed the view in the sheet. The
                    // layout params object is changed in place and is not set again.
                    ViewGroup.LayoutParams layoutParams = publicProfileView.getLayoutParams();
                    layoutParams.height = contextRequireContext.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
                    // The new sheet is shown through the presenter rather than by calling show on
                    // it directly.
                    publicProfilePresenter.showSheet(bottomSheetDialog);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
