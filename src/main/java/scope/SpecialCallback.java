package scope;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

/**
 * Collects the fake overrides that override resolution creates for a class's scope into a list;
 * a conflict between an inherited and a declared member is an error.
 */
public class SpecialCallback extends NonReportingOverrideStrategy {
    private final List result;
    private final ClassContext scope;

    public SpecialCallback(List result, ClassContext scope) {
        this.result = result;
        this.scope = scope;
    }

    @Override
    public void addFakeOverride(CallableMemberDescriptor fakeOverride) {
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride, null);
        result.add(fakeOverride);
    }

    @Override
    protected void conflict(CallableMemberDescriptor fromSuper, CallableMemberDescriptor fromCurrent) {
        throw new IllegalStateException("Conflict in scope of " + scope.module + ": " + fromSuper + " vs " + fromCurrent);
    }
}
