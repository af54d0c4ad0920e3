/*
 * Keeps the withdraw page in step after either a wallet load or a plan selection, chosen by which
 * constructor was used. Both paths share state through Kotlin Ref holders (balance, plan list,
 * selected index) that the other withdraw classes hold too, so writes here are visible to them.
 * Each path pushes the minor points of every plan and the current balance into the plan model and
 * refreshes it. It then passes all shared state to WalletPageBinder.schedulePageLoad.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import com.brinobex.voice.core.network.WalletDto;
import com.brinobex.voice.core.network.WithdrawPlanDto;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.face.state.LantaRenHelper;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import ui.home.DesignPageFragment;

public final class WalletLoadCallback extends Lambda implements Function1 {
  // 0 handles a loaded wallet, any other value handles a selected plan index
  public final int stateIndex;
  public final IntRef selectedIndex;
  
  public final LantaRenHelper draft;
  
  /**
   * Whenever this runs, the element must be a non-null list of WithdrawPlanDto, because both paths
   * iterate it.
   */
  public final ObjectRef plans;
  
  public final WithdrawPlanModel planModel;
  
  /**
   * Holds the wallet points balance; the wallet path writes it, and both paths read it for the
   * plan model.
   */
  public final LongRef amountState;
  
  public final View anchorView;
  
  public final DesignPageFragment draftState;
  
  public final View rootView;
  
  public final WalletDesignPage page;
  
  public final EditText amountInput;
  
  public WalletLoadCallback(IntRef selectedIndex, LantaRenHelper draft, ObjectRef plans, WithdrawPlanModel planModel, LongRef amountState, View anchorView, DesignPageFragment draftState, View rootView, WalletDesignPage page, EditText amountInput) {
    // Arity 1 for Function1; this constructor selects the plan-index path.
    super(1);
    this.stateIndex = 1;
    this.selectedIndex = selectedIndex;
    this.draft = draft;
    this.plans = plans;
    this.planModel = planModel;
    this.amountState = amountState;
    this.anchorView = anchorView;
    this.draftState = draftState;
    this.rootView = rootView;
    this.page = page;
    this.amountInput = amountInput;
  }
  
  /**
   * This constructor selects the wallet path, which is how WithdrawLifecycleObserver builds it on
   * each resume.
   */
  public WalletLoadCallback(LongRef amountState, WalletDesignPage page, WithdrawPlanModel planModel, ObjectRef plans, IntRef selectedIndex, View anchorView, DesignPageFragment draftState, View rootView, EditText amountInput, LantaRenHelper draft) {
    super(1);
    this.stateIndex = 0;
    this.amountState = amountState;
    this.page = page;
    this.planModel = planModel;
    this.plans = plans;
    this.selectedIndex = selectedIndex;
    this.anchorView = anchorView;
    this.draftState = draftState;
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.draft = draft;
  }
  
  public final Object invoke(Object p1) {
    switch (this.stateIndex) {
      case 0: {
        WalletDto wallet = (WalletDto)p1;
        Intrinsics.checkNotNullParameter(wallet, "it");
        // The balance is stored first because the plan model update below reads it back from
        // amountState.
        this.amountState.element = wallet.getPoints();
        this.page.getAmountLabel().setText(String.valueOf(wallet.getPoints()));
        WithdrawPlanModel adapter = this.planModel;
        if (adapter != null) {
          Iterable<WithdrawPlanDto> iterable = (Iterable)this.plans.element;
          // Maps plans to their minor points in the same order, so planPoints[i] matches plans[i];
          // the list is presized to the plan count.
          Collection<Long> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
          Iterator<WithdrawPlanDto> iterator = iterable.iterator();
          while (iterator.hasNext())
            arrayList.add(Long.valueOf(((WithdrawPlanDto)iterator.next()).getPointsMinor())); 
          List list = (List)arrayList;
          long l = this.amountState.element;
          adapter.planPoints = list;
          adapter.balancePoints = l;
          // Both fields are set before refresh, so the model recomputes with the new list and
          // balance together.
          adapter.refresh();
        } 
        // This runs even when planModel is null, so the page load is scheduled whether or not a
        // plan list is shown.
        WalletPageBinder.schedulePageLoad(this.draft, this.selectedIndex, this.amountState, this.plans, this.anchorView, this.rootView, this.amountInput, this.draftState, this.page);
        return Unit.INSTANCE;
      }
      default: {
        int index = ((Number)p1).intValue();
        this.selectedIndex.element = index;
        // An out-of-range index yields null instead of throwing and clears draft.state. For
        // example, index 3 with two plans stores null while selectedIndex still becomes 3.
        WithdrawPlanDto item = (WithdrawPlanDto)CollectionsKt.getOrNull((List)this.plans.element, index);
        Long long_ = (item != null) ? Long.valueOf(item.getId()) : null;
        this.draft.state = long_;
        WithdrawPlanModel adapter = this.planModel;
        if (adapter != null) {
          Iterable<WithdrawPlanDto> iterable = (Iterable)this.plans.element;
          Collection<Long> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
          Iterator<WithdrawPlanDto> iterator = iterable.iterator();
          while (iterator.hasNext())
            arrayList.add(Long.valueOf(((WithdrawPlanDto)iterator.next()).getPointsMinor())); 
          List list = (List)arrayList;
          long l = this.amountState.element;
          adapter.planPoints = list;
          adapter.balancePoints = l;
          adapter.refresh();
        } 
        WalletPageBinder.schedulePageLoad(this.draft, this.selectedIndex, this.amountState, this.plans, this.anchorView, this.rootView, this.amountInput, this.draftState, this.page);
        return Unit.INSTANCE;
      }
    } 
  }
}
