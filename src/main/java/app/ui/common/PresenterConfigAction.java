/*
 * Two-argument callback that opens an H5 page on the PayFlowController from a ConfigSource and a
 * ConfigTag. Afterwards it dismisses the entrance held in sessionState, when one is present.
 * caseIndex 0 uses launchH5Page, and every other value uses openContinueH5.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callbacks.DynamicHolder;

import pay.sdkconfig.ConfigTag;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PresenterConfigAction extends Lambda implements Function2 {
    public final int caseIndex;
    public final PayFlowController presenter;

    public PresenterConfigAction(PayFlowController payFlowController, int i) {
        super(2);
        this.caseIndex = i;
        this.presenter = payFlowController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                // configSource must not be null. configTag may be null and is passed on as it is.
                ConfigSource configSource = (ConfigSource) obj;
                ConfigTag configTag = (ConfigTag) obj2;
                Intrinsics.checkParameterIsNotNull(configSource, "configSource");
                PayFlowController payFlowController = this.presenter;
                PayFlowController.launchH5Page(payFlowController, configSource, configTag);
                DynamicHolder dynamicHolder = payFlowController.sessionState;
                // When sessionState is absent, the dismissal is skipped, but the page has already
                // been opened.
                if (dynamicHolder != null) {
                    dynamicHolder.dismissEntrance();
                }
                return Unit.INSTANCE;
            default:
                ConfigSource configSource2 = (ConfigSource) obj;
                ConfigTag configTag2 = (ConfigTag) obj2;
                Intrinsics.checkParameterIsNotNull(configSource2, "configSource");
                PayFlowController payFlowController2 = this.presenter;
                payFlowController2.openContinueH5(configSource2, configTag2);
                DynamicHolder dynamicHolder2 = payFlowController2.sessionState;
                if (dynamicHolder2 != null) {
                    dynamicHolder2.dismissEntrance();
                }
                return Unit.INSTANCE;
        }
    }
}
