/*
 * Zero-argument function whose caseIndex picks what it does with the wrapped source function.
 * Index 0 calls a one-argument callback with false. Index 1 calls a supplier and turns the
 * Iterable it returns into a Set. Other indexes call a supplier and return its List, or an empty
 * list when SSLPeerUnverifiedException is thrown. The Function1 constructor always selects index
 * 0.
 */
package app.permission;


import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class PermissionCheckLambda extends Lambda implements Function0 {
    public final int caseIndex;
    public final Lambda source;

    public PermissionCheckLambda(Function1 oneArgFunction) {
        super(0);
        this.caseIndex = 0;
        this.source = (Lambda) oneArgFunction;
    }

    public PermissionCheckLambda(Function0 function, int i) {
        super(0);
        this.caseIndex = i;
        // Both branches store the source the same way; the index matters only in invoke.
        switch (i) {
            case 2:
                this.source = (Lambda) function;
                return;
            default:
                this.source = (Lambda) function;
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                Boolean bool = Boolean.FALSE;
                ((Function1) this.source).invoke(bool);
                return Unit.INSTANCE;
            case 1:
                Function0 function = (Function0) this.source;
                // Duplicates collapse: a supplier returning [a, a, b] yields {a, b}.
                return CollectionsKt.toSet((Iterable) function.invoke());
            default:
                try {
                    // the Kotlin callee may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    Function0 function2 = (Function0) this.source;
                    return (List) function2.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // The TLS peer failure is swallowed and the caller just sees no items.
                    return EmptyList.INSTANCE;
                }
        }
    }
}
