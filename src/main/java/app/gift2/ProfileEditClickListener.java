/*
 * Click listener for the buy-confirmation flow and the profile field editors, with kind choosing
 * the action. Kind 0 checks the GiftItem in the shared ref and, for priced items of 1, 7 or 30
 * days, builds and shows a confirmation dialog wired to the purchase actions; other gift types get
 * a toast or open a design page. Kinds 1 to 3 open region, tag and bio pickers whose results go to
 * a ProfileFieldSaver built from the same ref. Kind 4 opens a birthday picker limited to ages 18
 * to 150 that saves through BirthdaySaver. The ref is read on each click.
 */
package app.gift2;

import app.profile.BirthdaySaver;
import app.profile.DateSetListener;
import app.profile.ProfileBioDialog;
import app.profile.ProfileFieldSaver;
import app.profile.RegionPickerSheet;
import app.profile.TagPickerSheet;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.charge.SigninAction;
import app.face.executor.AppHelper;
import app.guild.GuildActionFunction;
import app.media.OssUrlUtils;
import app.misc.AppUtil;
import app.ui.ActionClickListener;
import app.ui.DialogLifecycleObserver;
import app.ui.DismissCleanupListener;
import app.ui.DialogDismissClickListener;
import app.util.CommonUtils;
import im.session.UserSession;
import ui.home.DesignPageFragment;

import com.brinobex.voice.R;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.core.network.ProfileDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle.State;
import kotlin.collections.EmptyList;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.text.StringsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class ProfileEditClickListener implements View.OnClickListener {
    /**
     * The first constructor takes any kind, the (fragment, view, ref) constructor fixes 4, and the
     * (ref, fragment, view) constructor fixes 0.
     */
    public final int kind;
    public final DesignPageFragment fragment;
    public final ObjectRef state;
    public final View view;

    /**
     * Kinds 1 to 3 cast the ref's element to ProfileDto, and kind 0 casts it to GiftItem.
     */
    public ProfileEditClickListener(int i, DesignPageFragment designPageFragment, ObjectRef objectRef, View view) {
        this.kind = i;
        this.fragment = designPageFragment;
        this.state = objectRef;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.view, "$view");
                GiftItem gift = (GiftItem) this.state.element;
                // A null gift or a blank id falls through to the load-failure toast at the end,
                // with no dialog.
                if (gift != null && !StringsKt.isBlank(gift.getGiftId())) {
                    // These two types cannot be bought here; only a toast is shown.
                    if (Intrinsics.areEqual(gift.getGiftType(), "ANIMATED") || Intrinsics.areEqual(gift.getGiftType(), "RELATION")) {
                        AppToast.INSTANCE.show("个性商城不支持购买礼物，请在送礼面板赠送");
                    } else if (Intrinsics.areEqual(gift.getGiftType(), "NOBLE")) {
                        FragmentActivity activity = this.fragment.getActivity();
                        if (activity != null) {
                            AppHelper.openDesignPage(activity, 93, null);
                        }
                    } else if (Intrinsics.areEqual(gift.getGiftType(), "ANIMATED") || gift.getDurationDays() == 1 || gift.getDurationDays() == 7 || gift.getDurationDays() == 30) {
                        // A price of zero or less counts as unpriced: a toast is shown and no
                        // dialog opens.
                        if (gift.getPriceCoinMinor() <= 0L) {
                            AppToast.INSTANCE.show("该天数尚未标价");
                        } else {
                            long priceCoinMinor = gift.getPriceCoinMinor();
                            String giftType = gift.getGiftType();
                            DesignPageFragment fragment = this.fragment;
                            View pageView = this.view;
                            // The price text is built from duration, type and the minor-unit coin
                            // price before any context checks run.
                            String priceText = AppUtil.formatGiftPrice(gift.getDurationDays(), giftType, priceCoinMinor);
                            FragmentActivity activity = fragment.getActivity();
                            Context context = activity;
                            // Each missing piece below (activity, a VoiceApplication instance, the
                            // view lifecycle owner, a session, a user id) ends the click silently,
                            // with no toast.
                            if (context != null) {
                                Application app = activity.getApplication();
                                VoiceApplication application;
                                if (app instanceof VoiceApplication) {
                                    application = (VoiceApplication) app;
                                } else {
                                    application = null;
                                }
                                if (application != null) {
                                    LifecycleOwner owner = (LifecycleOwner) fragment.getViewLifecycleOwnerLiveData().getValue();
                                    if (owner != null) {
                                        UserSession session = application.getContainer().sessionStore.getSession();
                                        if (session != null) {
                                            String userId = session.userId;
                                            if (userId != null) {
                                                // Both actions are built before the dialog so the
                                                // confirm button can run them; guildAction goes to
                                                // SigninAction and to the confirm listener.
                                                GuildActionFunction guildAction = new GuildActionFunction(fragment, pageView, owner, application, userId);
                                                String name = gift.getName();
                                                // A blank name is replaced with a fixed placeholder
                                                // label.
                                                String string = StringsKt.isBlank(name) ? "商品名称" : name;
                                                String iconUrl = gift.getIconUrl();
                                                SigninAction signinAction = new SigninAction(owner, application, gift, userId, guildAction, fragment);
                                                Intrinsics.checkNotNullParameter(priceText, "price");
                                                // Unwrap the context chain until an Activity is found
                                                Activity hostActivity;
                                                // Activity is tested before unwrapping because
                                                // Activity itself extends ContextWrapper; without
                                                // that test the loop would step past it. The loop
                                                // ends at the first Activity, or at the first
                                                // context that is not a wrapper.
                                                while (true) {
                                                    if (!(context instanceof ContextWrapper)) {
                                                        if (context instanceof Activity) {
                                                            hostActivity = (Activity) context;
                                                        } else {
                                                            hostActivity = null;
                                                        }
                                                        break;
                                                    }
                                                    if (context instanceof Activity) {
                                                        hostActivity = (Activity) context;
                                                        break;
                                                    }
                                                    context = ((ContextWrapper) context).getBaseContext();
                                                }
                                                // With no Activity in the chain, a warning is logged
                                                // under the "MallBuy" tag and no dialog is shown.
                                                if (hostActivity == null) {
                                                    VoiceLog.INSTANCE.w("MallBuyConfirmDialog 拿不到 Activity", "MallBuy");
                                                    return;
                                                }
                                                // The dialog is shown only on a live activity while
                                                // the view lifecycle is at least STARTED. Otherwise
                                                // the click ends with no feedback.
                                                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()
                                                        && owner.getLifecycle().getCurrentState().compareTo(State.STARTED) >= 0) {
                                                    View content = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_mall_buy_confirm, null, false);
                                                    ((TextView) content.findViewById(R.id.tv_confirm_name)).setText(string);
                                                    ((TextView) content.findViewById(R.id.tv_confirm_price)).setText(priceText);
                                                    ImageView imageView = (ImageView) content.findViewById(R.id.iv_confirm_cover);
                                                    // A null full URL clears the cover instead of
                                                    // leaving any earlier image in place.
                                                    String coverUrl = OssUrlUtils.toFullUrl(iconUrl);
                                                    if (coverUrl != null) {
                                                        Intrinsics.checkNotNull(imageView);
                                                        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                                                        Builder imageRequestBuilder = new Builder(imageView.getContext());
                                                        imageRequestBuilder.data(coverUrl);
                                                        imageLoader.enqueue(imageRequestBuilder.target(imageView).build());
                                                    } else {
                                                        imageView.setImageDrawable(null);
                                                    }
                                                    Dialog dialog = new Dialog(hostActivity);
                                                    // Feature 1 is Window.FEATURE_NO_TITLE.
                                                    dialog.requestWindowFeature(1);
                                                    dialog.setCancelable(true);
                                                    dialog.setCanceledOnTouchOutside(true);
                                                    dialog.setContentView(content);
                                                    Window window = dialog.getWindow();
                                                    if (window != null) {
                                                        // A transparent window background lets the layout
                                                        // draw its own shape, with the content behind it
                                                        // dimmed at 0.45.
                                                        window.setBackgroundDrawable(new ColorDrawable(0));
                                                        window.setDimAmount(0.45f);
                                                        window.setGravity(Gravity.CENTER);
                                                        // The width is the screen width minus 36dp on each
                                                        // side, capped at 320dp. For example, a 1080px
                                                        // screen at density 3 gives margin 108, available
                                                        // 864 and cap 960, so 864 is used. The height -2
                                                        // wraps the content.
                                                        int margin = (int) (36 * hostActivity.getResources().getDisplayMetrics().density);
                                                        int availableWidth = hostActivity.getResources().getDisplayMetrics().widthPixels - (margin * 2);
                                                        int maxWidth = (int) (320 * hostActivity.getResources().getDisplayMetrics().density);
                                                        if (availableWidth <= maxWidth) {
                                                            maxWidth = availableWidth;
                                                        }
                                                        window.setLayout(maxWidth, -2);
                                                    }
                                                    ((TextView) content.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new DialogDismissClickListener(dialog, 1));
                                                    // A fresh flag per dialog, given to the confirm
                                                    // listener together with the dialog, owner and both
                                                    // actions.
                                                    BooleanRef booleanRef = new BooleanRef();
                                                    ((TextView) content.findViewById(R.id.btn_dialog_confirm)).setOnClickListener(new ActionClickListener(booleanRef, dialog, owner, guildAction, signinAction, 0));
                                                    // The same observer instance is added to the view
                                                    // lifecycle and handed, with the owner, to the
                                                    // dismiss listener, so both refer to one
                                                    // registration.
                                                    DialogLifecycleObserver dialogLifecycleObserver = new DialogLifecycleObserver(dialog, 0);
                                                    owner.getLifecycle().addObserver(dialogLifecycleObserver);
                                                    dialog.setOnDismissListener(new DismissCleanupListener(0, owner, dialogLifecycleObserver));
                                                    dialog.show();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppToast.INSTANCE.show("请选择 1 / 7 / 30 天");
                    }
                } else {
                    AppToast.INSTANCE.show("商品信息加载失败");
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.view, "$view");
                RegionPickerSheet regionPickerSheet = new RegionPickerSheet();
                ProfileDto profile = (ProfileDto) this.state.element;
                if (profile != null) {
                    profile.getRegion();
                }
                // The region result goes to ProfileFieldSaver kind 0, built from the same
                // fragment, ref and page view as this listener.
                regionPickerSheet.regionSource = new ProfileFieldSaver(0, this.fragment, this.state, this.view);
                regionPickerSheet.show(this.fragment.getChildFragmentManager(), "region_picker");
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.view, "$view");
                // A fragment already present under "tag_picker" means a sheet is open, so a second
                // tap does nothing.
                if (this.fragment.getChildFragmentManager().findFragmentByTag("tag_picker") == null) {
                    TagPickerSheet tagPickerSheet = new TagPickerSheet();
                    // At most 10 tags. When the profile or its tags are null, the options fall
                    // back to EmptyList.INSTANCE.
                    tagPickerSheet.maxCount = 10;
                    ProfileDto profile = (ProfileDto) this.state.element;
                    List list;
                    if (profile == null || (list = profile.getTags()) == null) {
                        list = EmptyList.INSTANCE;
                    }
                    tagPickerSheet.options = list;
                    // Tag results go to ProfileFieldSaver kind 1, which shares this listener's
                    // fragment, ref and view.
                    tagPickerSheet.onResult = new ProfileFieldSaver(1, this.fragment, this.state, this.view);
                    tagPickerSheet.show(this.fragment.getChildFragmentManager(), "tag_picker");
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.view, "$view");
                ProfileBioDialog bioSheet = new ProfileBioDialog();
                ProfileDto profile = (ProfileDto) this.state.element;
                // A null profile opens the sheet with a null bio.
                String bio = profile != null ? profile.getBio() : null;
                bioSheet.bio = bio;
                // Bio results go to ProfileFieldSaver kind 2, built from the same fragment, ref
                // and view.
                bioSheet.callback = new ProfileFieldSaver(2, this.fragment, this.state, this.view);
                bioSheet.show(this.fragment.getChildFragmentManager(), "bio_sheet");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.view, "$view");
                BirthdaySaver saver = new BirthdaySaver(this.fragment, this.view, this.state);
                Object parsed;
                // Field 1 is Calendar.YEAR. minDate is today minus 150 years and maxDate is today
                // minus 18 years, so only birthdays for ages 18 to 150 can be picked.
                Calendar minDate = Calendar.getInstance();
                minDate.add(1, -150);
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(1, -18);
                // Locale.US keeps the fixed yyyy-MM-dd pattern independent of the device locale.
                // Any parse error, including on empty text, is caught and stored as a Result
                // failure.
                try {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    CharSequence text = ((TextView) this.view.findViewById(R.id.tv_birthday)).getText();
                    String birthday = text != null ? text.toString() : null;
                    parsed = format.parse(birthday == null ? "" : birthday);
                } catch (Throwable th) {
                    parsed = ResultKt.createFailure(th);
                }
                // A failed parse becomes null here.
                Date date = (Date) (!(parsed instanceof Failure) ? parsed : null);
                Calendar selected = Calendar.getInstance();
                // With no readable date the picker starts at maxDate. A parsed date is clamped
                // into range; for example, a birthday 10 years ago is moved to exactly 18 years
                // ago.
                selected.setTime(date == null ? maxDate.getTime() : date);
                if (selected.before(minDate)) {
                    selected.setTimeInMillis(minDate.getTimeInMillis());
                }
                if (selected.after(maxDate)) {
                    selected.setTimeInMillis(maxDate.getTimeInMillis());
                }
                // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, the values
                // DatePickerDialog expects.
                DatePickerDialog dialog = new DatePickerDialog(this.fragment.requireContext(), new DateSetListener(saver), selected.get(1), selected.get(2), selected.get(5));
                // The same bounds are set on the picker itself, so no date outside them can be
                // chosen.
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                dialog.show();
                return;
            }
        }
    }

    /**
     * Birthday picker listener. Its parameter order (fragment, view, ref) is what sets it apart
     * from the gift constructor below.
     */
    public ProfileEditClickListener(DesignPageFragment designPageFragment, View view, ObjectRef objectRef) {
        this.kind = 4;
        this.fragment = designPageFragment;
        this.view = view;
        this.state = objectRef;
    }

    /**
     * Gift buy listener; the ref must hold a GiftItem when clicked.
     */
    public ProfileEditClickListener(ObjectRef objectRef, DesignPageFragment designPageFragment, View view) {
        this.kind = 0;
        this.state = objectRef;
        this.fragment = designPageFragment;
        this.view = view;
    }
}
