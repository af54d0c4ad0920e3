/*
 * Adapts a Kotlin lambda to a LiveData Observer: onChanged passes each value to the wrapped
 * lambda. kind selects how the delegate is cast: 0 for a GiftClickAction, 1 for a plain Function1,
 * and any other value for a DispatchingLambda. Equality and hashing follow the delegate, so two
 * wrappers around the same lambda count as the same observer.
 */
package ui.home;

import kotlin.jvm.internal.FunctionAdapter;
import app.ui.common.DispatchingLambda;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Function;

public final class FunctionDelegateObserver implements androidx.lifecycle.Observer, FunctionAdapter {
    public final int kind;
    public final Lambda delegate;

    /**
     * Always uses kind 1; the function must be a Lambda subclass or the cast fails.
     */
    public FunctionDelegateObserver(Function1 function) {
        this.kind = 1;
        this.delegate = (Lambda) function;
    }

    @Override
    public final boolean equals(Object other) {
        switch (kind) {
            case 0:
                // Equal to any Observer that is also a FunctionAdapter whose delegate equals this
                // one; any other kind of object is never equal.
                return other instanceof androidx.lifecycle.Observer && other instanceof FunctionAdapter
                        ? ((GiftClickAction) delegate).equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 1:
                return other instanceof androidx.lifecycle.Observer && other instanceof FunctionAdapter
                        ? delegate.equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
            default:
                return other instanceof androidx.lifecycle.Observer && other instanceof FunctionAdapter
                        ? ((DispatchingLambda) delegate).equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            case 0:
                return (GiftClickAction) delegate;
            case 1:
                return delegate;
            default:
                return (DispatchingLambda) delegate;
        }
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares delegates, so equal wrappers hash alike.
        switch (kind) {
            case 0:
                return ((GiftClickAction) delegate).hashCode();
            case 1:
                return delegate.hashCode();
            default:
                return ((DispatchingLambda) delegate).hashCode();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                ((GiftClickAction) delegate).invoke(obj);
                return;
            case 1:
                ((Function1) delegate).invoke(obj);
                return;
            default:
                ((DispatchingLambda) delegate).invoke(obj);
                return;
        }
    }

    /**
     * kind must agree with the delegate's real class, since equals, hashCode and onChanged cast by
     * it.
     */
    public FunctionDelegateObserver(Lambda function, int kind) {
        this.kind = kind;
        this.delegate = function;
    }
}
