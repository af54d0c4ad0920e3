/*
 * Packs five one-argument callbacks behind kind. Kind 0 removes a term from the user's search
 * history and re-renders it, and kind 1 checks an invite code and starts binding it. Kind 2 shows
 * a confirm dialog for a noble-tier purchase, kind 3 starts real-name re-collection, and any other
 * value uploads a room background image. Each constructor fills the untyped slots in its own
 * order, and invoke casts them back per kind, so a slot of the wrong type fails with
 * ClassCastException only when invoke runs. Every branch returns Unit.
 */
package app.home;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.gift2.CoinOrderLauncher;
import app.gift2.NobleTierPanel;
import app.realname.RealNameRecollectTask;
import app.share.BindInviteCoroutine;
import app.task.CommonUtils;
import app.ui.DialogHelper;
import app.lantaren.ui2.UploadRoomBackgroundTask;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.NobleOfferDto;
import com.brinobex.voice.ui.home.RoomSearchHistoryView;
import format.StringFormatter;
import app.pages.NoblePage;
import im.session.UserSession;
import history.SearchHistoryStore;
import ui.home.DesignPageFragment;
import ui.home.LedgerAndBackgroundAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.text.StringsKt;

public final class RoomPanelActions extends Lambda implements Function1 {
    public final int kind;
    public final Object fragment;
    public final Object app;
    public final Object prefs;
    public final Object label;
    public final Object tag;
    public final Object root;
    public final Object input;
    public final View target;
    public final Object ref;

    /**
     * The caller chooses the kind here. The fifth argument lands in tag, the sixth in target, the
     * seventh in label, the eighth in input and the ninth in ref.
     */
    public RoomPanelActions(Object fragment, Object app, Object prefs, Object root, View target, TextView inputView, Object overlay, TextView root2, Object input, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
        this.app = app;
        this.prefs = prefs;
        this.root = root;
        this.tag = target;
        this.target = inputView;
        this.label = overlay;
        this.input = root2;
        this.ref = input;
    }

    /**
     * Always kind 1. The invite branch reads app as the String passed last and ref as the
     * result-panel holder.
     */
    public RoomPanelActions(DesignPageFragment this_bindSearchForm, ObjectRef resultPanel, SharedPreferences prefs, View topPanel, TextView appBar, TextView searchIcon, TextView navTabs, TextView input, String nav) {
        super(1);
        this.kind = 1;
        this.fragment = this_bindSearchForm;
        this.app = nav;
        this.prefs = prefs;
        this.ref = resultPanel;
        this.target = appBar;
        this.tag = searchIcon;
        this.label = navTabs;
        this.root = topPanel;
        this.input = input;
    }

    /**
     * Always kind 3. Despite the slot names, app holds the search-mode flag and prefs holds a
     * TextView.
     */
    public RoomPanelActions(DesignPageFragment this_bindSearchForm, View topPanel, TextView appBar, BooleanRef searchMode, TextView searchIcon, TextView navTabs, TextView input, EditText searchInput, EditText resultPanel) {
        super(1);
        this.kind = 3;
        this.fragment = this_bindSearchForm;
        this.root = topPanel;
        this.target = appBar;
        this.app = searchMode;
        this.prefs = searchIcon;
        this.tag = navTabs;
        this.label = input;
        this.input = searchInput;
        this.ref = resultPanel;
    }

    /**
     * Always kind 2. fragment and prefs hold the two flags that block a new purchase, ref holds
     * the flag forwarded to the order launcher, and tag holds the page fragment.
     */
    public RoomPanelActions(VoiceApplication app, BooleanRef purchasing, BooleanRef requiredCoins, FragmentActivity current, DesignPageFragment needCoins, NobleTierPanel context, LifecycleOwner shortage, SharedPreferences root, BooleanRef prefs) {
        super(1);
        this.kind = 2;
        this.app = app;
        this.fragment = purchasing;
        this.prefs = requiredCoins;
        this.root = current;
        this.tag = needCoins;
        this.target = context;
        this.label = shortage;
        this.input = root;
        this.ref = prefs;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String tag = (String) obj;
                Intrinsics.checkNotNullParameter(tag, "term");
                VoiceApplication voiceApplication = (VoiceApplication) this.app;
                String currentUserId = HomeViewHelper.getCurrentUserId(voiceApplication);
                SearchHistoryStore searchHistoryStore = (SearchHistoryStore) this.fragment;
                Iterable iterable = (Iterable) searchHistoryStore.load(currentUserId);
                ArrayList arrayList = new ArrayList();
                // Keeps the entries that differ from the trimmed term, compared case-sensitively;
                // stored entries are not trimmed. With history [abc, ab] and term " abc ", only ab
                // is saved back.
                for (Object item : iterable) {
                    String it = (String) item;
                    if (!StringsKt.equals(it, StringsKt.trim(tag).toString(), false)) {
                        arrayList.add(item);
                    }
                }
                searchHistoryStore.save(currentUserId, arrayList);
                // Re-renders from the store right after saving, so the shown list no longer has
                // the removed term.
                HomeViewHelper.renderSearchHistory((ObjectRef) this.ref, (View) this.root, (View) this.tag, (EditText) this.input, (LinearLayout) this.prefs, (TextView) this.target, voiceApplication, (RoomSearchHistoryView) this.label, searchHistoryStore);
                return Unit.INSTANCE;
            case 1:
                String code = (String) obj;
                Intrinsics.checkNotNullParameter(code, "raw");
                String trimmed = StringsKt.trim(code).toString();
                // An empty or all-whitespace code only shows a prompt toast and binds nothing.
                if (trimmed.length() == 0) {
                    AppToast.INSTANCE.show("请输入邀请码");
                } else {
                    DesignPageFragment designPageFragment = (DesignPageFragment) this.fragment;
                    // The bind work runs in the scope that CommonUtils.requireViewLifecycle
                    // returns for this fragment, and it gets the trimmed code rather than the raw
                    // input.
                    BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindInviteCoroutine(designPageFragment, trimmed, (String) this.app, (SharedPreferences) this.prefs, (ObjectRef) this.ref, (TextView) this.target, (TextView) this.tag, (TextView) this.label, (View) this.root, (TextView) this.input, null));
                }
                return Unit.INSTANCE;
            case 2:
                NobleOfferDto offer = (NobleOfferDto) obj;
                Intrinsics.checkNotNullParameter(offer, "offer");
                VoiceApplication container = (VoiceApplication) this.app;
                UserSession userSession = container.getContainer().sessionStore.getSession();
                String userId;
                Long priceCoins;
                // Does nothing without a logged-in user id, or while either guard flag is set.
                // CoinOrderLauncher receives the same flag references.
                if (userSession != null && (userId = userSession.userId) != null && !((BooleanRef) this.fragment).element && !((BooleanRef) this.prefs).element) {
                    final BooleanRef needCoins = (BooleanRef) this.ref;
                    // The prompt also needs the page to be alive, the offer to be purchasable and
                    // the price to be known and above zero. A null or zero price ends quietly.
                    if (NoblePage.isAlive((DesignPageFragment) this.tag, (NobleTierPanel) this.target, (LifecycleOwner) this.label) && offer.getCanPurchase() && (priceCoins = offer.getPriceCoins()) != null && priceCoins.longValue() > 0) {
                        long longValue = priceCoins.longValue();
                        String action = offer.getAction();
                        // RENEW and UPGRADE each pick their own verb. Any other action, null
                        // included, uses the third verb.
                        String verb = Intrinsics.areEqual(action, "RENEW") ? "续费" : Intrinsics.areEqual(action, "UPGRADE") ? "升级" : "开通";
                        // The Chinese-locale integer format groups digits, so a price of 12000
                        // coins shows as 12,000.
                        NumberFormat integerInstance = NumberFormat.getIntegerInstance(Locale.CHINA);
                        String concat3 = CommonUtils.concat3(verb, offer.getName(), "爵位");
                        String price = integerInstance.format(longValue);
                        int durationDays = offer.getDurationDays();
                        String givenCoins = integerInstance.format(offer.getGiftedCoins());
                        String message = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(StringFormatter.appendParts("支付 ", price, " 金币，有效期 ", " 天。支付成功后赠送 ", durationDays), givenCoins, " 金币。");
                        // The launcher gets the price as a long together with the shared flags.
                        // This branch only shows the dialog and starts no order itself.
                        DialogHelper.showConfirmDialogWithDefaults((FragmentActivity) this.root, message, concat3, null, "确认支付", 0, new CoinOrderLauncher((BooleanRef) this.fragment, (BooleanRef) this.prefs, container, userId, (NobleTierPanel) this.target, offer, (SharedPreferences) this.input, (LifecycleOwner) this.label, (DesignPageFragment) this.tag, longValue, needCoins), null, 360);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                if (!((Boolean) obj).booleanValue()) {
                } else {
                    DesignPageFragment designPageFragment2 = (DesignPageFragment) this.fragment;
                    // Runs only when the argument is true and the fragment is still added. The
                    // root view is disabled before the launch and is not re-enabled here, and each
                    // launch gets a new BooleanRef.
                    if (designPageFragment2.isAdded()) {
                        ((View) this.root).setEnabled(false);
                        BooleanRef booleanRef = new BooleanRef();
                        BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment2, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RealNameRecollectTask(designPageFragment2, booleanRef, (View) this.root, (TextView) this.target, (BooleanRef) this.app, (TextView) this.prefs, (TextView) this.tag, (TextView) this.label, (EditText) this.input, (EditText) this.ref));
                    }
                }
                return Unit.INSTANCE;
            default:
                String imagePath = (String) obj;
                Intrinsics.checkNotNullParameter(imagePath, "path");
                FragmentActivity activity = (FragmentActivity) this.fragment;
                // In this kind, fragment holds the activity. Its lifecycleScope cancels the upload
                // when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadRoomBackgroundTask(activity, imagePath, (String) this.app, (ArrayList) this.prefs, (LedgerAndBackgroundAdapter) this.root, (ViewPager2) this.tag, (TextView) this.target, (BooleanRef) this.label, (TextView) this.input, (TextView) this.ref, null));
                return Unit.INSTANCE;
        }
    }
}
