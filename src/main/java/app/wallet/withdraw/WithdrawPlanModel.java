package app.wallet.withdraw;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The withdraw plan grid's model, as the page's Java listeners feed it: the plans' points and the
 * points balance, pushed into the plan view on refresh (which marks the plans the balance can't
 * cover). WalletPlanLoader names it AgreementView.
 */
public final class WithdrawPlanModel {
    public final WithdrawPlanView view;
    public List planPoints = CollectionsKt.emptyList();
    public long balancePoints;

    public WithdrawPlanModel(WithdrawPlanView view) {
        this.view = view;
    }

    public void refresh() {
        view.setPlanPoints(planPoints);
        view.setPointsBalance(balancePoints);
        view.refresh();
    }
}
