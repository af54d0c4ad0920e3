/*
 * Packs three unrelated actions into one Function0 class. Each constructor fixes kind and stores
 * its arguments into shared, loosely typed fields, and invoke casts those fields back according to
 * kind. Kind 0 saves a pending exchange request and then submits it, kind 1 opens a choice dialog
 * of skill names, and kind 2 marks a background deletion as busy and launches it. A field read
 * under a kind other than the one it was stored for throws ClassCastException at the cast.
 */
package app.wallet.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.SkillMeta;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.guide.BoolCallback;
import app.task.CommonUtils;
import app.lantaren.ui2.DeleteBackgroundJob;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.report.AppUtils;
import ui.home.DesignPageFragment;
import ui.home.LedgerAndBackgroundAdapter;
import app.startup.SheetHost;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class WalletActionLambda extends Lambda implements Function0 {
    public final int kind;

    /**
     * Holds the host DesignPageFragment for kind 0, the NestedScrollView for kind 1 and the Dialog
     * for kind 2.
     */
    public final Object dialog;

    /**
     * Holds the request Triple for kind 0, the Context for kind 1 and the backgrounds list for
     * kind 2.
     */
    public final Object items;

    /**
     * Holds a Ref.BooleanRef flag for kinds 0 and 2, and the SkillMeta list for kind 1.
     */
    public final Serializable draft;

    /**
     * Holds the SharedPreferences for kind 0, the current selection ObjectRef for kind 1 and the
     * FragmentActivity for kind 2.
     */
    public final Object fragment;

    /**
     * Holds the balance LongRef for kind 0, the ObjectRef handed to the dialog builder for kind 1
     * and the string handed to the delete job for kind 2.
     */
    public final Serializable selected;

    /**
     * Holds the preference key for kind 0, the result ObjectRef for kind 1 and the current
     * background string for kind 2.
     */
    public final Serializable text;

    /**
     * Holds the WalletDesignPage for kind 0, the LinearLayout for kind 1 and the ViewPager2 for
     * kind 2.
     */
    public final ViewGroup pager;

    /**
     * Holds the amount EditText for kind 0, the SheetHost for kind 1 and the
     * LedgerAndBackgroundAdapter for kind 2.
     */
    public final Object payment;

    public final TextView view;

    public final TextView view1;

    public final TextView view2;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Ref.BooleanRef) draft).element = false;
                SharedPreferences prefs = (SharedPreferences) fragment;
                SharedPreferences.Editor editor = prefs.edit();
                Triple request = (Triple) items;
                // Persist the pending exchange request before submitting it.
                String value = request.getFirst() + "|" + request.getSecond() + "|" + request.getThird();
                String key = (String) text;
                // commit writes synchronously and returns false on failure. Only a confirmed save
                // goes on to submit; otherwise a toast is shown and nothing is launched.
                if (!editor.putString(key, value).commit()) {
                    AppToast.INSTANCE.show("\u65e0\u6cd5\u4fdd\u5b58\u5151\u6362\u8bf7\u6c42\uff0c\u8bf7\u91cd\u8bd5");
                } else {
                    WalletDesignPage page = (WalletDesignPage) pager;
                    // The page is marked as submitting before the job starts, which makes the
                    // popup button ignore taps until the flag is cleared.
                    page.setSubmitting(true);
                    EditText amountField = (EditText) payment;
                    Ref.LongRef balance = (Ref.LongRef) selected;
                    // The balances are refreshed only after the save succeeds. The preference key
                    // goes in the last argument slot, the one where the focus and text listeners
                    // pass their user string.
                    WalletPageBinder.updateBalances(balance, prefs, amountField, view, view1, view2, page, key);
                    DesignPageFragment host = (DesignPageFragment) dialog;
                    LifecycleCoroutineScope scope = CommonUtils.requireViewLifecycle(host, "getViewLifecycleOwner(...)");
                    // The job is launched in the view-lifecycle scope and receives the same prefs,
                    // key, page, views and balance box, so it works on the state just saved.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new SubmitExchangeJob(host, request, prefs, key, page, amountField, view, balance, view1, view2));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ArrayList skills = (ArrayList) draft;
                // The capacity equals the skill count, because collectionSizeOrDefault returns the
                // size of a Collection.
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skills, 10));
                for (SkillMeta meta : (ArrayList<SkillMeta>) skills) {
                    String name = meta.getName();
                    // A blank name, including one made only of whitespace, falls back to the skill
                    // id, so each row still gets a label.
                    if (StringsKt.isBlank(name)) {
                        name = meta.getSkillId();
                    }
                    names.add(name);
                }
                Ref.ObjectRef selection = (Ref.ObjectRef) fragment;
                // indexOf returns -1 when the current selection is null or not in the list, and
                // that -1 is passed on as the preselected index.
                int index = skills.indexOf(selection.element);
                Ref.ObjectRef result = (Ref.ObjectRef) text;
                // The pick callback receives the selection box, the skill list and the result box.
                BoolCallback onPicked = new BoolCallback(selection, skills, result, 13);
                app.util2.AppUtils.buildChoiceDialog((Context) items, (LinearLayout) pager, view, (NestedScrollView) dialog, view1,
                        (SheetHost) payment, view2, (Ref.ObjectRef) selected,
                        "\u9009\u62e9\u54c1\u7c7b", names, index, onPicked);
                return Unit.INSTANCE;
            }
            default: {
                Ref.BooleanRef busy = (Ref.BooleanRef) draft;
                // Busy is set before the controls are updated, so updateBackgroundControls already
                // sees the in-progress state. The delete job receives the same box.
                busy.element = true;
                ArrayList backgrounds = (ArrayList) items;
                ViewPager2 viewPager = (ViewPager2) pager;
                String current = (String) text;
                AppUtils.updateBackgroundControls(backgrounds, viewPager, view, current, busy, view1, view2);
                FragmentActivity activity = (FragmentActivity) fragment;
                // Uses the activity's lifecycle scope rather than a fragment view's, so the
                // deletion job is tied to the activity's lifecycle.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new DeleteBackgroundJob(activity, busy, (Dialog) dialog, backgrounds,
                                (LedgerAndBackgroundAdapter) payment, viewPager, current, (String) selected,
                                view, view1, view2));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds kind 2, the background deletion.
     */
    public WalletActionLambda(Ref.BooleanRef booleanRef, FragmentActivity n__2,
                              ArrayList arrayList, ViewPager2 viewPager2, TextView textView, String str, TextView textView2,
                              TextView textView3, Dialog dialog, LedgerAndBackgroundAdapter ledgerAndBackgroundAdapter,
                              String str2) {
        super(0);
        this.kind = 2;
        this.draft = booleanRef;
        this.fragment = n__2;
        this.items = arrayList;
        this.pager = viewPager2;
        this.view = textView;
        this.text = str;
        this.view1 = textView2;
        this.view2 = textView3;
        this.dialog = dialog;
        this.payment = ledgerAndBackgroundAdapter;
        this.selected = str2;
    }

    /**
     * Builds kind 0, the exchange-request save and submit.
     */
    public WalletActionLambda(Ref.BooleanRef booleanRef, SharedPreferences sharedPreferences,
                              String str, Triple triple, WalletDesignPage walletDesignPage,
                              DesignPageFragment designPageFragment, EditText editText, TextView textView, Ref.LongRef longRef,
                              TextView textView2, TextView textView3) {
        super(0);
        this.kind = 0;
        this.draft = booleanRef;
        this.fragment = sharedPreferences;
        this.text = str;
        this.items = triple;
        this.pager = walletDesignPage;
        this.dialog = designPageFragment;
        this.payment = editText;
        this.view = textView;
        this.selected = longRef;
        this.view1 = textView2;
        this.view2 = textView3;
    }

    /**
     * Builds kind 1, the skill-category choice dialog.
     */
    public WalletActionLambda(ArrayList arrayList, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2,
                              Context context, LinearLayout linearLayout, TextView textView, NestedScrollView nestedScrollView,
                              TextView textView2, SheetHost sheetHost, TextView textView3,
                              Ref.ObjectRef objectRef3) {
        super(0);
        this.kind = 1;
        this.draft = arrayList;
        this.fragment = objectRef;
        this.text = objectRef2;
        this.items = context;
        this.pager = linearLayout;
        this.view = textView;
        this.dialog = nestedScrollView;
        this.view1 = textView2;
        this.payment = sheetHost;
        this.view2 = textView3;
        this.selected = objectRef3;
    }
}
