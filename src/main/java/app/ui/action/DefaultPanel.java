package app.ui.action;

import app.lantaren.constants.ClassDescriptor;
import app.lantaren.constants.ClassDescriptor2;
import app.lantaren.constants.ClassDescriptor3;
import db.DescriptorScope;
import fb.BaseCardPanel;

/**
 * Adds nothing to BaseCardPanel; the constructor passes every argument through in the same order.
 */
public final class DefaultPanel extends BaseCardPanel {
    public DefaultPanel(ClassDescriptor2 panelSpec, ClassDescriptor3 executor, DescriptorScope scope,
                        boolean forceLight, int typeId, ClassDescriptor data) {
        super(panelSpec,executor,scope,forceLight,typeId,data);
    }

}
