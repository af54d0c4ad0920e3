/*
 * Click listener with two modes, whose fields are shared and cast back in onClick. Mode 0 leads to
 * a wealth card purchase. It checks the shared busy and pending flags and the view state. With no
 * cached card it starts a purchase lookup, and for a card with zero level or price it shows a
 * toast. Otherwise it builds a centered dialog with one row per payment method, and each row
 * passes the chosen method to a PayChannelHandler. Mode 1 shows a list dialog of the ways to
 * dissolve a relation with a relative and passes the choice to RelationConfirmAction. The
 * BooleanRef and ObjectRef holders are mutable, so every listener and handler given the same
 * holders sees the same state.
 */
package app.gift2;


import com.brinobex.voice.R;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.WealthCardDto;

import ui.home.DesignPageFragment;
import app.profile.RelationConfirmAction;
import app.session2.AppContainer;
import app.ui.DialogHelper;
import app.ui.DialogLifecycleObserver;
import app.ui.DismissCleanupListener;
import app.ui.DialogDismissClickListener;
import app.ui.PaymentMethod;
import ui.PaymentRowClickListener;
import app.ui.PaymentViews;
import app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.collections.CollectionsKt;

/**
 * Mode 0 buys a wealth card and lets the user choose a payment method; mode 1 offers the ways to dissolve a
 * relation.
 */
public final class PaymentMethodClickListener2 implements View.OnClickListener {
    /**
     * 0 comes from the purchase constructor and 1 from the relation constructor; onClick treats
     * every value other than 0 as the relation branch.
     */
    public final int mode;
    /**
     * Each field name gives the value it holds in mode 0, then the one in mode 1; onClick casts
     * each field to the type its mode stored.
     */
    public final Object busyOrRow;
    public final Object pendingOrActivity;
    public final Serializable cardRefOrName;
    public final Serializable resultRefOrRelation;
    public final TextView label;
    public final Object viewOrTag;
    public final Object buttonOrController;
    public final Object ownerOrMap;
    public final DesignPageFragment fragment;
    public final Object appOrDialog;
    public final Object prefsOrCallback;

    /**
     * Builds the relation variant (mode 1); these same arguments are passed on, in the same order,
     * to RelationConfirmAction.
     */
    public PaymentMethodClickListener2(DesignPageFragment fragment, Function0 callback, Dialog dialog, TextView label,
            FragmentActivity activity, RelativeDto row, String name, String relation, String tag,
            LinkedHashMap map, AppContainer controller) {
        this.mode = 1;
        this.busyOrRow = row;
        this.pendingOrActivity = activity;
        this.cardRefOrName = name;
        this.resultRefOrRelation = relation;
        this.label = label;
        this.viewOrTag = tag;
        this.buttonOrController = controller;
        this.ownerOrMap = map;
        this.fragment = fragment;
        this.appOrDialog = dialog;
        // Stored in an Object field shared with mode 0, then cast back to Function0 when passed to
        // RelationConfirmAction.
        this.prefsOrCallback = (Lambda) callback;
    }

    @Override
    public final void onClick(View view) {
        Object viewOrTag = this.viewOrTag;
        Object prefsOrCallback = this.prefsOrCallback;
        Object appOrDialog = this.appOrDialog;
        Object ownerOrMap = this.ownerOrMap;
        Object buttonOrController = this.buttonOrController;
        Serializable resultRefOrRelation = this.resultRefOrRelation;
        Serializable cardRefOrName = this.cardRefOrName;
        Object pendingOrActivity = this.pendingOrActivity;
        Object busyOrRow = this.busyOrRow;
        switch (this.mode) {
            case 0: {
                BooleanRef busy = (BooleanRef) busyOrRow;
                BooleanRef pending = (BooleanRef) pendingOrActivity;
                ObjectRef cardRef = (ObjectRef) cardRefOrName;
                DesignPageFragment fragment = this.fragment;
                View anchor = (View) viewOrTag;
                LifecycleOwner owner = (LifecycleOwner) ownerOrMap;
                VoiceApplication application = (VoiceApplication) appOrDialog;
                TextView label = this.label;
                View button = (View) buttonOrController;
                ObjectRef resultRef = (ObjectRef) resultRefOrRelation;
                // Nothing happens while a purchase is busy or pending, or when
                // CommonUtils.isViewActive rejects the fragment, anchor and owner; the click
                // returns without feedback.
                if (!busy.element && !pending.element && CommonUtils.isViewActive(fragment, anchor, owner)) {
                    String cardKey = CommonUtils.getCurrentCardKey(application);
                    // Without a current card key from the application, the click also does
                    // nothing.
                    if (cardKey != null) {
                        WealthCardDto card = (WealthCardDto) cardRef.element;
                        // When no card has been cached in cardRef yet, the same shared holders and
                        // views go to launchPurchase instead of opening the picker.
                        if (card == null) {
                            CommonUtils.launchPurchase(pending, busy, owner, fragment, anchor, application, cardRef,
                                    label, button);
                        } else if (card.getWealthLevel() <= 0L) {
                            AppToast.INSTANCE.show("当前财富等级为0，无法购买财富卡");
                        } else if (card.getPriceMinor() <= 0L) {
                            AppToast.INSTANCE.show("财富卡直购暂未开放");
                        } else {
                            // The handler is built before the dialog. It gets the shared flags,
                            // the card key, the preferences, the card and resultRef, and each
                            // row's listener receives it.
                            PayChannelHandler onChosen = new PayChannelHandler(busy, pending,
                                    cardKey, (SharedPreferences) prefsOrCallback, owner, fragment, anchor,
                                    application, cardRef, label, button, card, resultRef);
                            List methods = PaymentViews.paymentMethods;
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                LifecycleOwner viewOwner = (LifecycleOwner) fragment.getViewLifecycleOwnerLiveData()
                                        .getValue();
                                // The dialog is built only when a view lifecycle owner exists, the
                                // activity is neither finishing nor destroyed, and that owner is
                                // at least STARTED; otherwise the click ends without any message.
                                if (viewOwner != null && !activity.isFinishing() && !activity.isDestroyed()
                                        && viewOwner.getLifecycle().getCurrentState()
                                                .compareTo(Lifecycle.State.STARTED) >= 0) {
                                    // These two colors are reused for the dialog title and for
                                    // every row's title and description.
                                    int titleColor = Color.rgb(38, 35, 46);
                                    int subtitleColor = Color.rgb(119, 115, 128);
                                    LinearLayout cardLayout = new LinearLayout(activity);
                                    cardLayout.setId(R.id.payment_method_card);
                                    cardLayout.setOrientation(LinearLayout.VERTICAL);
                                    cardLayout.setPadding(PaymentViews.dpToPx(activity, 20),
                                            PaymentViews.dpToPx(activity, 16), PaymentViews.dpToPx(activity, 20),
                                            PaymentViews.dpToPx(activity, 20));
                                    cardLayout.setBackground(PaymentViews.createRoundedBackground(activity, -1, 24));
                                    LinearLayout titleRow = new LinearLayout(activity);
                                    titleRow.setGravity(Gravity.CENTER_VERTICAL);
                                    // A width of 0 with weight 1 lets the title fill the row and
                                    // keeps the close button at its end.
                                    titleRow.addView(PaymentViews.createLabel(activity, R.string.payment_method_title,
                                            20.0F, titleColor, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                                    ImageView closeBtn = new ImageView(activity);
                                    closeBtn.setId(R.id.payment_method_close);
                                    closeBtn.setImageResource(R.drawable.ic_mine_drawer_close);
                                    // The padding of 14 on each side of the 44 by 44 box leaves 16
                                    // for the icon while the whole box stays tappable.
                                    closeBtn.setPadding(PaymentViews.dpToPx(activity, 14),
                                            PaymentViews.dpToPx(activity, 14), PaymentViews.dpToPx(activity, 14),
                                            PaymentViews.dpToPx(activity, 14));
                                    closeBtn.setContentDescription(activity.getString(R.string.payment_method_close));
                                    // With null content and a rounded mask, the ripple is drawn
                                    // only inside the rounded shape.
                                    closeBtn.setBackground(new RippleDrawable(ColorStateList.valueOf(335544320), null,
                                            PaymentViews.createRoundedBackground(activity, -1, 22)));
                                    closeBtn.setFocusable(true);
                                    titleRow.addView(closeBtn,
                                            new LinearLayout.LayoutParams(PaymentViews.dpToPx(activity, 44),
                                                    PaymentViews.dpToPx(activity, 44)));
                                    LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    titleRowParams.bottomMargin = PaymentViews.dpToPx(activity, 12);
                                    cardLayout.addView(titleRow, titleRowParams);
                                    LinearLayout methodList = new LinearLayout(activity);
                                    methodList.setOrientation(LinearLayout.VERTICAL);
                                    Dialog dialog = new Dialog(activity);
                                    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested
                                    // before setContentView, which comes further down.
                                    dialog.requestWindowFeature(1);
                                    // Back press and a touch outside the card both close the
                                    // dialog.
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    // One BooleanRef shared by every row listener of this dialog,
                                    // so all rows see the same flag.
                                    BooleanRef handled = new BooleanRef();
                                    int index = 0;
                                    for (Object item : PaymentViews.paymentMethods) {
                                        int nextIndex = index + 1;
                                        // The index can only go negative after int overflow, and
                                        // then throwIndexOverflow throws.
                                        if (index < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        PaymentMethod method = (PaymentMethod) item;
                                        LinearLayout row = new LinearLayout(activity);
                                        row.setId(method.id);
                                        row.setGravity(Gravity.CENTER_VERTICAL);
                                        row.setMinimumHeight(PaymentViews.dpToPx(activity, 78));
                                        row.setPadding(PaymentViews.dpToPx(activity, 14),
                                                PaymentViews.dpToPx(activity, 14), PaymentViews.dpToPx(activity, 14),
                                                PaymentViews.dpToPx(activity, 14));
                                        GradientDrawable rowBackground = PaymentViews.createRoundedBackground(activity,
                                                -460550, 16);
                                        int strokeWidth = PaymentViews.dpToPx(activity, 1);
                                        // Keeps the border at least 1 pixel wide when the
                                        // conversion gives 0.
                                        if (strokeWidth < 1) {
                                            strokeWidth = 1;
                                        }
                                        rowBackground.setStroke(strokeWidth, -1118478);
                                        // rowBackground is the ripple's visible content, and the
                                        // second rounded drawable is its mask.
                                        row.setBackground(new RippleDrawable(ColorStateList.valueOf(268435456),
                                                rowBackground, PaymentViews.createRoundedBackground(activity, -1, 16)));
                                        row.setFocusable(true);
                                        int titleRes = method.title;
                                        String title = activity.getString(titleRes);
                                        int descriptionRes = method.description;
                                        // Title and description are joined with a full-width
                                        // comma, so a screen reader reads the row as one item.
                                        row.setContentDescription(title + "，" + activity.getString(descriptionRes));
                                        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so the row itself
                                        // is the accessible node.
                                        row.setImportantForAccessibility(1);
                                        ImageView icon = new ImageView(activity);
                                        icon.setImageResource(method.icon);
                                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the icon is left
                                        // out because the row's description already covers it.
                                        icon.setImportantForAccessibility(2);
                                        row.addView(icon,
                                                new LinearLayout.LayoutParams(PaymentViews.dpToPx(activity, 40),
                                                        PaymentViews.dpToPx(activity, 40)));
                                        LinearLayout textColumn = new LinearLayout(activity);
                                        textColumn.setOrientation(LinearLayout.VERTICAL);
                                        // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
                                        // which hides both labels so they are not announced twice.
                                        textColumn.setImportantForAccessibility(4);
                                        textColumn.addView(PaymentViews.createLabel(activity, titleRes, 16.0F,
                                                titleColor, true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        TextView description = PaymentViews.createLabel(activity, descriptionRes,
                                                12.0F, subtitleColor, false);
                                        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        descriptionParams.topMargin = PaymentViews.dpToPx(activity, 5);
                                        textColumn.addView(description, descriptionParams);
                                        // A width of 0 with weight 1 lets the text column take the
                                        // space between the icon and the chevron.
                                        ViewGroup.MarginLayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                                                1.0F);
                                        textParams.setMarginStart(PaymentViews.dpToPx(activity, 12));
                                        textParams.setMarginEnd(PaymentViews.dpToPx(activity, 8));
                                        row.addView(textColumn, textParams);
                                        ImageView chevron = new ImageView(activity);
                                        chevron.setImageResource(R.drawable.ic_room_chevron);
                                        chevron.setImageTintList(ColorStateList.valueOf(-4738111));
                                        chevron.setImportantForAccessibility(2);
                                        row.addView(chevron,
                                                new LinearLayout.LayoutParams(PaymentViews.dpToPx(activity, 14),
                                                        PaymentViews.dpToPx(activity, 14)));
                                        // The final 1 sets the listener's mode; viewOwner is
                                        // passed along with the shared handled flag.
                                        row.setOnClickListener(new PaymentRowClickListener(handled, dialog, viewOwner,
                                                onChosen, method, 1));
                                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // The gap is added only above the second row and later
                                        // ones, so three methods give two gaps of 10.
                                        if (index > 0) {
                                            rowParams.topMargin = PaymentViews.dpToPx(activity, 10);
                                        }
                                        methodList.addView(row, rowParams);
                                        index = nextIndex;
                                    }
                                    ScrollView scrollView = new ScrollView(activity);
                                    // The list sits in a ScrollView, so a long method list scrolls
                                    // inside the card.
                                    scrollView.setFillViewport(false);
                                    scrollView.setVerticalScrollBarEnabled(false);
                                    scrollView.addView(methodList);
                                    cardLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    dialog.setContentView(cardLayout);
                                    closeBtn.setOnClickListener(new DialogDismissClickListener(dialog, 2));
                                    DialogLifecycleObserver observer = new DialogLifecycleObserver(dialog, 1);
                                    // The observer is attached to the view lifecycle, and the
                                    // dismiss listener receives that same owner and observer.
                                    viewOwner.getLifecycle().addObserver(observer);
                                    dialog.setOnDismissListener(new DismissCleanupListener(1, viewOwner, observer));
                                    dialog.show();
                                    // Window settings are applied after show(), and getWindow can
                                    // return null, hence the check.
                                    Window window = dialog.getWindow();
                                    if (window != null) {
                                        // A transparent window background lets the card's own
                                        // rounded background show.
                                        window.setBackgroundDrawable(new ColorDrawable(0));
                                        // Flag 2 is FLAG_DIM_BEHIND; together with the 0.55 dim
                                        // amount it darkens the screen behind the card.
                                        window.addFlags(2);
                                        window.setDimAmount(0.55F);
                                        window.setGravity(Gravity.CENTER);
                                        // Width is the screen width minus 48, capped at 340, with
                                        // the height wrapping its content. If dpToPx scales by 3,
                                        // a 1080 px screen gives 1080 - 144 = 936, which is below
                                        // the 1020 cap, so 936 is used. A 1440 px screen gives
                                        // 1296, which is capped to 1020.
                                        int width = activity.getResources().getDisplayMetrics().widthPixels
                                                - PaymentViews.dpToPx(activity, 48);
                                        int maxWidth = PaymentViews.dpToPx(activity, 340);
                                        window.setLayout(width > maxWidth ? maxWidth : width, -2);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                RelativeDto row = (RelativeDto) busyOrRow;
                FragmentActivity activity = (FragmentActivity) pendingOrActivity;
                String name = (String) cardRefOrName;
                String relation = (String) resultRefOrRelation;
                AppContainer controller = (AppContainer) buttonOrController;
                LinkedHashMap map = (LinkedHashMap) ownerOrMap;
                DesignPageFragment fragment = this.fragment;
                Dialog dialog = (Dialog) appOrDialog;
                Lambda callback = (Lambda) prefsOrCallback;
                // The free dissolve request, confirmed by the other side, is always offered first.
                ArrayList options = CollectionsKt.arrayListOf(new String[]{"申请免费解除，由对方确认"});
                // The forced option appears only when the dissolve cost is exactly 2000; any other
                // value, larger ones included, leaves only the free option.
                if (row.getDissolveCoinMinor() == 2000L) {
                    options.add("强制解除，支付 2000 金币");
                }
                // The title combines the name and relation, and the chosen option goes to
                // RelationConfirmAction along with this listener's mode-1 arguments.
                DialogHelper.showListDialog(activity,
                        com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat("解除与", name, "的", relation, "关系"),
                        options,
                        new RelationConfirmAction(fragment, (Function0) callback, dialog, this.label, activity, row, name,
                                relation, (String) viewOrTag, map, controller));
                return;
            }
        }
    }

    /**
     * Builds the purchase variant (mode 0); the busy, pending, cardRef and resultRef holders are
     * shared with whoever created them, so changes show up on both sides.
     */
    public PaymentMethodClickListener2(BooleanRef busy, BooleanRef pending, ObjectRef cardRef, DesignPageFragment fragment,
            View anchor, LifecycleOwner owner, VoiceApplication application, TextView label, View button,
            SharedPreferences prefs, ObjectRef resultRef) {
        this.mode = 0;
        this.busyOrRow = busy;
        this.pendingOrActivity = pending;
        this.cardRefOrName = cardRef;
        this.fragment = fragment;
        this.viewOrTag = anchor;
        this.ownerOrMap = owner;
        this.appOrDialog = application;
        this.label = label;
        this.buttonOrController = button;
        this.prefsOrCallback = prefs;
        this.resultRefOrRelation = resultRef;
    }
}
