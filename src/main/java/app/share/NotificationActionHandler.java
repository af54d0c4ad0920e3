/*
 * Provides fragment-side handlers for Kotlin single-argument callbacks, with classId choosing
 * which one runs. They pass a user id on with 98, set the status bar icon appearance, and launch
 * CustomerServiceDialog. They also route notifications by refType, return an edited nickname, act
 * on DrawerRow keys, and open moments and short videos. Every branch works through the same
 * DesignPageFragment. The caller must pass the type that the branch casts to, or a
 * ClassCastException follows, and the not-null checks throw on a null argument.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.NotificationDto;
import com.brinobex.voice.core.network.ProfileDto;
import com.brinobex.voice.ui.main.MainActivity;
import com.brinobex.voice.ui.order.OrderDetailActivity;
import com.brinobex.voice.ui.profile.AgreementCenterActivity;

import app.login.CustomerServiceDialog;
import app.moment.PageBinder;
import app.profile.DrawerRow;
import app.profile.ProfilePageHelper;
import app.room.RoomManager;
import app.task.CommonUtils;
import app.ui.DialogHelper;
import app.ui.util.AppUtils;
import app.lantaren.video.ShortVideoItem;
import navigation.OrderNavigation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util5.StringUtils2;
import kotlin.coroutines.EmptyCoroutineContext;
import ui.home.DesignPageFragment;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Set;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

/**
 * Single-argument callback (super(1)) whose meaning depends on classId. Each branch casts obj to
 * its own type and returns Unit.INSTANCE.
 */
public final class NotificationActionHandler extends Lambda implements Function1 {
    public final int classId;
    /**
     * Shared by every branch. requireContext, requireActivity and the view lifecycle lookups throw
     * if the fragment is not attached or has no view.
     */
    public final DesignPageFragment fragment;

    public NotificationActionHandler(DesignPageFragment designPageFragment, int i) {
        super(1);
        this.classId = i;
        this.fragment = designPageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitInvoke = Unit.INSTANCE;
        DesignPageFragment designPageFragment = this.fragment;
        switch (this.classId) {
            case 0:
                String userId = (String) obj;
                Intrinsics.checkNotNullParameter(userId, "userId");
                // Blank ids are ignored; a non-blank id is passed with 98 to openTabFragment.
                if (!StringUtils2.isBlank(userId)) {
                    DialogHelper.openTabFragment(98, designPageFragment, userId);
                }
                return unitInvoke;
            case 1:
                // obj must be a Boolean; a null throws when unboxed.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                Activity activityRequireActivity = designPageFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity(...)");
                // The flag is inverted: true in obj passes false to setAppearanceLightStatusBars,
                // and false passes true.
                boolean z = !zBooleanValue;
                Window window = activityRequireActivity.getWindow();
                View decorView = activityRequireActivity.getWindow().getDecorView();
                androidx.core.view.SoftwareKeyboardControllerCompat viewController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                int i = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat insetsController;
                if (i >= 30) {
                    WindowInsetsControllerCompat insetsControllerApi30 = new WindowInsetsControllerCompat(window, decorView);
                    insetsController = insetsControllerApi30;
                } else {
                    insetsController = i >= 26 ? new WindowInsetsControllerCompat(window, decorView) : new WindowInsetsControllerCompat(window, decorView);
                }
                insetsController.setAppearanceLightStatusBars(z);
                return unitInvoke;
            case 2:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                // The coroutine runs in the scope returned by requireViewLifecycle and receives
                // the fragment and the context given as the argument.
                BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CustomerServiceDialog(designPageFragment, context, null));
                return unitInvoke;
            case 3:
                NotificationDto n = (NotificationDto) obj;
                Intrinsics.checkNotNullParameter(n, "n");
                String refId = n.getRefId();
                // Notifications with a null or blank refId, or a null refType, do nothing.
                // Otherwise refType picks the destination, and an unlisted type also does nothing.
                if (refId != null && !StringUtils2.isBlank(refId)) {
                    String refType = n.getRefType();
                    if (refType == null) {
                        return unitInvoke;
                    }
                    switch (refType) {
                        case "moment_comment":
                            // Both moment_comment and moment_like pass refId with 26 to
                            // showDesignPageForTarget.
                            PageBinder.getMainActivity(designPageFragment).showDesignPageForTarget(26, refId);
                            return unitInvoke;
                        case "room_live":
                            RoomManager roomManager = RoomManager.instance;
                            Context contextRequireContext = designPageFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                            // openGiftRoom receives the fragment's context, refId and null.
                            RoomManager.openGiftRoom(contextRequireContext, refId, null);
                            return unitInvoke;
                        case "talent":
                            String title = n.getTitle();
                            // A title containing the literal text yields 145. A null title, or one
                            // without that text, yields 146. Contains is called with false as its
                            // third argument.
                            int i2 = (title == null || !StringsKt.contains(title, "未通过", false)) ? 146 : 145;
                            PageBinder.getMainActivity(designPageFragment).showTabPage(i2, true, false);
                            return unitInvoke;
                        case "realname":
                            PageBinder.getMainActivity(designPageFragment).showTabPage(106, true, false);
                            return unitInvoke;
                        case "moment_like":
                            PageBinder.getMainActivity(designPageFragment).showDesignPageForTarget(26, refId);
                            return unitInvoke;
                        case "order":
                            int i3 = OrderDetailActivity.INITIAL_STATE;
                            Context contextRequireContext2 = designPageFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(contextRequireContext2, "requireContext(...)");
                            // refId is handed to OrderNavigation.openDetail with the fragment's
                            // context.
                            OrderNavigation.openDetail(contextRequireContext2, refId);
                            return unitInvoke;
                        default:
                            return unitInvoke;
                    }
                }
                return unitInvoke;
            case 4:
                ProfileDto saved = (ProfileDto) obj;
                Intrinsics.checkNotNullParameter(saved, "saved");
                // fallbackName receives the nickname as is, even when null, but the bundle stores
                // an empty string for null. The result is set under profile_edit_result before
                // goBack, so it is already registered when the fragment leaves.
                AppUtils.fallbackName = saved.getNickname();
                Bundle bundle = new Bundle();
                String nickname = saved.getNickname();
                if (nickname == null) {
                    nickname = "";
                }
                bundle.putString("nickname", nickname);
                designPageFragment.getParentFragmentManager().setFragmentResult("profile_edit_result", bundle);
                ProfilePageHelper.goBack(designPageFragment);
                return unitInvoke;
            case 5:
                NotificationDto it = (NotificationDto) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // greeting and visit notifications open 98 for the actor. If the trimmed actor id
                // is blank, refId is used instead. For example, actor "  " with refId "u1" trims
                // to "", counts as blank, and opens u1.
                if (Intrinsics.areEqual(it.getRefType(), "greeting") || Intrinsics.areEqual(it.getRefType(), "visit")) {
                    String actorUserId = it.getActorUserId();
                    String strTrim = actorUserId != null ? StringsKt.trim(actorUserId).toString() : null;
                    if (strTrim == null) {
                        strTrim = "";
                    }
                    if (StringUtils2.isBlank(strTrim)) {
                        String refId2 = it.getRefId();
                        strTrim = refId2 != null ? refId2 : "";
                    }
                    ProfilePageHelper.requireMainActivity(designPageFragment).openDesignPage(98, strTrim, true);
                } else {
                    String refType2 = it.getRefType();
                    // Types starting with video open 32 with refId. Anything else, including a
                    // null type, goes to showDesignPageForTarget with 26. In both cases a null
                    // refId is sent as the empty string.
                    if (refType2 == null || !StringUtils2.startsWith(refType2, "video", false)) {
                        MainActivity mainActivityRequireMainActivity = ProfilePageHelper.requireMainActivity(designPageFragment);
                        String refId3 = it.getRefId();
                        if (refId3 == null) {
                            refId3 = "";
                        }
                        mainActivityRequireMainActivity.showDesignPageForTarget(26, refId3);
                    } else {
                        MainActivity mainActivityRequireMainActivity2 = ProfilePageHelper.requireMainActivity(designPageFragment);
                        String refId4 = it.getRefId();
                        if (refId4 == null) {
                            refId4 = "";
                        }
                        mainActivityRequireMainActivity2.openDesignPage(32, refId4, true);
                    }
                }
                return unitInvoke;
            case 6:
                NotificationDto it2 = (NotificationDto) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                String actorUserId2 = it2.getActorUserId();
                String strTrim2 = actorUserId2 != null ? StringsKt.trim(actorUserId2).toString() : null;
                if (strTrim2 == null) {
                    strTrim2 = "";
                }
                // Unlike case 5 there is no refId fallback: an empty trimmed actor id does
                // nothing.
                if (strTrim2.length() != 0) {
                    ProfilePageHelper.requireMainActivity(designPageFragment).openDesignPage(98, strTrim2, true);
                }
                return unitInvoke;
            case 7:
                DrawerRow entry = (DrawerRow) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                // The complaint, agreements and talent keys call runCleanup before navigating. The
                // other listed keys only pass a number to selectMainTab, and unlisted keys do
                // nothing.
                switch (entry.key) {
                    case "service":
                        ProfilePageHelper.selectMainTab(designPageFragment, 132);
                        return unitInvoke;
                    case "complaint":
                        // A null target id is sent to 129 as the empty string.
                        String targetId = designPageFragment.getTargetId();
                        if (targetId == null) {
                            targetId = "";
                        }
                        Set set = ProfilePageHelper.specialSerials;
                        ProfilePageHelper.runCleanup(designPageFragment);
                        ProfilePageHelper.requireMainActivity(designPageFragment).openDesignPage(129, targetId, true);
                        return unitInvoke;
                    case "settings":
                        ProfilePageHelper.selectMainTab(designPageFragment, 133);
                        return unitInvoke;
                    case "agreements":
                        Set set2 = ProfilePageHelper.specialSerials;
                        ProfilePageHelper.runCleanup(designPageFragment);
                        // The Intent is built from requireContext, so this throws if the fragment
                        // has detached.
                        designPageFragment.startActivity(new Intent(designPageFragment.requireContext(), (Class<?>) AgreementCenterActivity.class));
                        return unitInvoke;
                    case "coupon":
                        ProfilePageHelper.selectMainTab(designPageFragment, 122);
                        return unitInvoke;
                    case "gift":
                        ProfilePageHelper.selectMainTab(designPageFragment, 125);
                        return unitInvoke;
                    case "guild":
                        ProfilePageHelper.selectMainTab(designPageFragment, 103);
                        return unitInvoke;
                    case "orders":
                        ProfilePageHelper.selectMainTab(designPageFragment, 128);
                        return unitInvoke;
                    case "talent":
                        Set set3 = ProfilePageHelper.specialSerials;
                        ProfilePageHelper.runCleanup(designPageFragment);
                        ProfilePageHelper.requireMainActivity(designPageFragment).showTabPage(145, true, false);
                        return unitInvoke;
                    default:
                        return unitInvoke;
                }
            case 8:
                MomentDto it3 = (MomentDto) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                // getMomentId is passed straight through, without the null or blank checks used
                // for notifications in case 3.
                PageBinder.getMainActivity(designPageFragment).showDesignPageForTarget(26, it3.getMomentId());
                return unitInvoke;
            case 9:
                ShortVideoItem item = (ShortVideoItem) obj;
                Intrinsics.checkNotNullParameter(item, "item");
                PageBinder.getMainActivity(designPageFragment).openDesignPage(32, item.videoId, true);
                return unitInvoke;
            case 10:
                // Here and in the default branch, the string goes to openTabFragment with 148 and
                // no blank check, unlike case 0.
                String it4 = (String) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                DialogHelper.openTabFragment(148, designPageFragment, it4);
                return unitInvoke;
            default:
                String it5 = (String) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                DialogHelper.openTabFragment(148, designPageFragment, it5);
                return unitInvoke;
        }
    }
}
