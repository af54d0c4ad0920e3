/*
 * Handles the public profile's action buttons; the kind given at construction picks the action.
 * Kind 0 goes back, 1 opens the overflow menu, 2 opens chat, 3 opens the order dialog for the
 * selected skill, and 4 follows or asks to confirm an unfollow. Kind 5 toggles playback of
 * presenter.voiceUrl, and any other value previews the avatar. All of them read state from the
 * shared PublicProfilePresenter, and kinds 1 to 3 do nothing while its userProfile is null.
 */
package app.profile2;


import com.brinobex.voice.R;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.background.EditSession;
import app.guild.MenuItemClickHandler;
import app.inbox.ChatLauncher;
import app.media.CompletionDispatcher;
import app.media.OssUrlUtils;
import app.order.OrderCreateDialog;
import app.ui.DialogHelper;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import app.util5.StringUtils2;
import com.google.android.material.imageview.ShapeableImageView;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.ProfileDto;
import com.brinobex.voice.core.network.PublicTalentSkill;
import com.brinobex.voice.core.network.UserProfileDto;
import com.brinobex.voice.ui.main.MainActivity;
import gift.playback.MediaErrorListener;
import gift.playback.MediaPreparedListener;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PublicProfilePresenter presenter;

    public ProfileActionClickListener(PublicProfilePresenter publicProfilePresenter, int kind) {
        this.kind = kind;
        this.presenter = publicProfilePresenter;
    }

    @Override
    public final void onClick(View view) {
        // Only the default branch writes this. It stays null when neither profile nor userProfile
        // supplies an avatar URL.
        String rawAvatarUrl = null;
        PublicProfilePresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                Fragment fragment = presenter.fragment;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                // Pops an entry from the parent fragment manager's back stack when one exists;
                // otherwise the host activity handles going back.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    // Inside MainActivity, back goes through its OnBackPressedDispatcher so its
                    // registered callbacks run; any other host activity is finished outright.
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return;
            case 1:
                UserProfileDto userProfileDto = presenter.userProfile;
                if (userProfileDto != null) {
                    // The popup is anchored on the view's menu view. Items with ids 1 to 5, in
                    // that order, are handled by MenuItemClickHandler along with the loaded
                    // profile.
                    PopupMenu popupMenu = new PopupMenu((Context) presenter.view.getContext(), (View) presenter.view.getMenu());
                    popupMenu.getMenu().add(0, 1, 0, "个人资料");
                    popupMenu.getMenu().add(0, 2, 1, "动态");
                    popupMenu.getMenu().add(0, 3, 2, "礼物墙");
                    popupMenu.getMenu().add(0, 4, 3, "TA的公会");
                    popupMenu.getMenu().add(0, 5, 4, "刷新资料");
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(1, presenter, userProfileDto));
                    popupMenu.show();
                }
                return;
            case 2:
                UserProfileDto userProfileDto2 = presenter.userProfile;
                // Chat opens only for a loaded profile that is not marked as self.
                if (userProfileDto2 != null && !userProfileDto2.getSelf()) {
                    ChatLauncher.INSTANCE.openChatFromFragment(presenter.fragment, presenter.talentId, "", "");
                }
                return;
            case 3:
                UserProfileDto userProfileDto3 = presenter.userProfile;
                // Booking needs a loaded profile, a selected skill, and a profile that is not
                // self.
                if (userProfileDto3 != null) {
                    PublicTalentSkill publicTalentSkill = presenter.selectedSkill;
                    if (publicTalentSkill != null && !userProfileDto3.getSelf()) {
                        Fragment fragment2 = presenter.fragment;
                        // The tag also works as a guard: a second tap while the dialog is showing
                        // finds it and opens no duplicate.
                        if (fragment2.getParentFragmentManager().findFragmentByTag("public-profile-order") == null) {
                            String nickname = userProfileDto3.getNickname();
                            // A missing nickname falls back to a default display name meaning
                            // "user".
                            if (nickname == null) {
                                nickname = "用户";
                            }
                            Regex pattern = OssUrlUtils.HTTP_PATTERN;
                            // The avatar URL is normalized before being passed to the dialog as
                            // talent_avatar.
                            String normalizedAvatar = OssUrlUtils.normalizeUrl(userProfileDto3.getAvatarUrl());
                            String skillId = publicTalentSkill.getSkillId();
                            String talentId = presenter.talentId;
                            OrderCreateDialog orderCreateDialog = new OrderCreateDialog();
                            Bundle bundle = new Bundle();
                            // The order dialog reads its initial skill, talent id, name and avatar
                            // from these argument keys.
                            bundle.putString("initial_skill_id", skillId);
                            bundle.putString("talent_id", talentId);
                            bundle.putString("talent_name", nickname);
                            bundle.putString("talent_avatar", normalizedAvatar);
                            orderCreateDialog.setArguments(bundle);
                            orderCreateDialog.show(fragment2.getParentFragmentManager(), "public-profile-order");
                        }
                    }
                }
                return;
            case 4:
                // When followPending is true, a confirmation dialog is built from the unfollow
                // strings with PageActions(presenter, 5) as its action; otherwise follow(true)
                // runs at once.
                if (presenter.followPending) {
                    Context context = presenter.fragment.requireContext();
                    DialogHelper.showConfirmDialogByRes(context, R.string.ui_unfollow_confirm, R.string.ui_unfollow_confirm_ok, 0, new PageActions(presenter, 5), 364);
                } else {
                    presenter.follow(true);
                }
                return;
            case 5:
                String voiceUrl = presenter.voiceUrl;
                if (voiceUrl != null) {
                    EditSession editSession = presenter.debouncer;
                    // A URL different from the one the session last loaded releases the old player
                    // first, so the steps below start afresh for the new URL.
                    if (!Intrinsics.areEqual((String) editSession.data, voiceUrl)) {
                        editSession.releasePlayer();
                    }
                    // closed is set true when a new player is created below; while it stays true,
                    // further taps do nothing.
                    if (!editSession.closed) {
                        android.media.MediaPlayer mediaPlayer = (android.media.MediaPlayer) editSession.editor;
                        // With no player yet, one is created, the URL is recorded and preparation
                        // starts; the prepared, completion and error listeners all receive the
                        // session.
                        if (mediaPlayer == null) {
                            android.media.MediaPlayer mediaPlayer2 = new android.media.MediaPlayer();
                            editSession.editor = mediaPlayer2;
                            editSession.data = voiceUrl;
                            editSession.closed = true;
                            try {
                                mediaPlayer2.setDataSource(voiceUrl);
                                mediaPlayer2.setOnPreparedListener(new MediaPreparedListener(1, editSession));
                                mediaPlayer2.setOnCompletionListener(new CompletionDispatcher(4, editSession));
                                mediaPlayer2.setOnErrorListener(new MediaErrorListener(2, editSession));
                                // prepareAsync returns at once, so this branch does not start
                                // playback itself.
                                mediaPlayer2.prepareAsync();
                            } catch (Exception e) {
                                editSession.releasePlayer();
                                AppToast.INSTANCE.show("语音播放失败，请重试");
                            }
                        } else if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ((kotlin.jvm.functions.Function1) editSession.owner).invoke(Boolean.FALSE);
                        } else {
                            mediaPlayer.start();
                            ((kotlin.jvm.functions.Function1) editSession.owner).invoke(Boolean.TRUE);
                        }
                    }
                }
                return;
            default:
                Regex pattern2 = OssUrlUtils.HTTP_PATTERN;
                ProfileDto profileDto = presenter.profile;
                // The avatar comes from profile when it has one, otherwise from userProfile.
                String avatarUrl = profileDto != null ? profileDto.getAvatarUrl() : null;
                if (avatarUrl == null) {
                    UserProfileDto userProfileDto4 = presenter.userProfile;
                    if (userProfileDto4 != null) {
                        rawAvatarUrl = userProfileDto4.getAvatarUrl();
                    }
                } else {
                    rawAvatarUrl = avatarUrl;
                }
                String normalizedAvatar2 = OssUrlUtils.normalizeUrl(rawAvatarUrl);
                // A null or blank result after normalization shows no preview.
                if (normalizedAvatar2 != null && !StringUtils2.isBlank(normalizedAvatar2)) {
                    ShapeableImageView avatar = presenter.view.getAvatar();
                    Context context2 = presenter.fragment.requireContext();
                    DialogHelper.showImagePreview(0, context2, avatar, CollectionsKt.listOf(normalizedAvatar2));
                }
                return;
        }
    }
}
