/*
 * Immutable, serializable triple compared by value. equals and hashCode both use the three
 * components in order, and any of them may be null.
 */
package wallet.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ExchangeParams implements Serializable {
    /**
     * The fields are final but the objects they point to may change; changing one alters hashCode
     * and can lose the triple inside hash-based collections.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ExchangeParams(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another ExchangeParams can be equal; each component is then compared with areEqual,
        // which treats two nulls as equal.
        if (!(other instanceof ExchangeParams)) {
            return false;
        }
        ExchangeParams exchangeParams = (ExchangeParams) other;
        if (!Intrinsics.areEqual(this.first, exchangeParams.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, exchangeParams.second)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.third, exchangeParams.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int obj2 = 0;
        // A null component counts as 0. Example: component hash codes 1, 2 and 3 give (1*31 +
        // 2)*31 + 3 = 1026; larger values wrap as int arithmetic does.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj3 = this.second;
        int hashCode2 = (hashCode + (obj3 == null ? 0 : obj3.hashCode())) * 31;
        Object obj4 = this.third;
        if (obj4 != null) {
            obj2 = obj4.hashCode();
        }
        return hashCode2 + obj2;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null component as null, for example (a, null, c).
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
