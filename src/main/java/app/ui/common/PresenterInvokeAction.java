/*
 * No-argument callback over a PayFlowController, where caseIndex picks one of seven actions or
 * queries. Cases 0 and 1 open an H5 page with the CACHE source and the config tag, then dismiss
 * the entrance. Case 2 returns the current settings. Cases 3 and 5 report whether toasts are
 * suppressed or the flow is ending. Case 4 tells whether the business type is one of three values.
 * Any other index returns the unexpected-page rules and never returns null.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callbacks.DynamicHolder;

import pay.sdkconfig.PageRuleSet;
import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SettingsConfig;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PresenterInvokeAction extends Lambda implements Function0 {
    public final int caseIndex;
    public final PayFlowController presenter;

    public PresenterInvokeAction(PayFlowController payFlowController, int i) {
        super(0);
        this.caseIndex = i;
        this.presenter = payFlowController;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                PayFlowController presenter = this.presenter;
                SdkConfig config = presenter.payContext.getConfig();
                // A missing config passes a null tag, and the source here is always CACHE.
                PayFlowController.launchH5Page(presenter, ConfigSource.CACHE, config != null ? config.tag : null);
                DynamicHolder dynamicHolder = presenter.sessionState;
                if (dynamicHolder != null) {
                    dynamicHolder.dismissEntrance();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PayFlowController presenter = this.presenter;
                SdkConfig config = presenter.payContext.getConfig();
                presenter.openContinueH5(ConfigSource.CACHE, config != null ? config.tag : null);
                DynamicHolder dynamicHolder2 = presenter.sessionState;
                if (dynamicHolder2 != null) {
                    dynamicHolder2.dismissEntrance();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SdkConfig config = this.presenter.payContext.getConfig();
                // Null when either the config or its settings are missing.
                return config != null ? config.getSettings() : null;
            }
            case 3:
                return Boolean.valueOf(this.presenter.isToastSuppressed);
            case 4: {
                PayInfoData payInfoData = this.presenter.payContext.payInfoData;
                if (payInfoData != null) {
                    // A missing bean counts as no match.
                    if (payInfoData.payInfoBean == null) {
                        return Boolean.FALSE;
                    }
                    String str = payInfoData.payInfoBean.bizType;
                    // The hash comparison is only a quick filter, and equals still confirms the
                    // exact string. The result is TRUE only for "credit_sign", "Sign" and
                    // "credit_order_confirm". For example, lowercase "sign" yields FALSE.
                    int hashCode = str.hashCode();
                    if (hashCode != -303308989) {
                        if (hashCode != 2576861) {
                            if (hashCode != 1960918025 || !str.equals("credit_order_confirm")) {
                                return Boolean.FALSE;
                            }
                        } else if (!str.equals("Sign")) {
                            return Boolean.FALSE;
                        }
                    } else if (!str.equals("credit_sign")) {
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
                // payInfoData must be set before this case runs. Otherwise an
                // uninitialized-property exception is thrown.
                Intrinsics.throwUninitializedPropertyAccessException("payInfoData");
                throw null;
            }
            case 5:
                // TRUE when the activity is finishing or toasts are suppressed, and FALSE only
                // when neither holds.
                if (!this.presenter.activity.isFinishing() && !this.presenter.isToastSuppressed) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            default: {
                SdkConfig config = this.presenter.payContext.getConfig();
                PageRuleSet pageRuleSet = null;
                if (config != null) {
                    SettingsConfig settings = config.getSettings();
                    if (settings != null) {
                        pageRuleSet = settings.unexpectedPageConfig;
                    }
                }
                // Falls back to a freshly constructed PageRuleSet, so callers never receive null.
                return pageRuleSet == null ? new PageRuleSet() : pageRuleSet;
            }
        }
    }
}
