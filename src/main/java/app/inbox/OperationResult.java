/*
 * Holds the outcome of an operation: whether it was accepted, whether state changed, and a
 * message. equals, hashCode and toString cover all three fields.
 */
package app.inbox;

import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class OperationResult {
    public final boolean accepted;
    public final String message;
    public final boolean stateChanged;

    /**
     * The first argument is a bit mask of defaults: bit 1 forces accepted to false, bit 2 forces
     * stateChanged to false, and bit 4 replaces the message with "". Example: mask 7 yields false,
     * false and "" whatever else is passed, while mask 0 keeps all three arguments.
     */
    public OperationResult(int i, String str, boolean z, boolean z2) {
        if ((i & 1) != 0) {
            z = false;
        }
        z2 = (i & 2) != 0 ? false : z2;
        str = (i & 4) != 0 ? "" : str;
        // Once defaults are applied the message must be non-null, so passing null without bit 4
        // throws.
        Intrinsics.checkNotNullParameter(str, "message");
        this.accepted = z;
        this.stateChanged = z2;
        this.message = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OperationResult)) {
            return false;
        }
        OperationResult operationResult = (OperationResult) obj;
        if (this.accepted != operationResult.accepted) {
            return false;
        }
        if (this.stateChanged != operationResult.stateChanged) {
            return false;
        }
        return Intrinsics.areEqual(this.message, operationResult.message);
    }

    public final int hashCode() {
        int i = HashUtil.combineBoolean(Boolean.hashCode(this.accepted) * 31, 31, this.stateChanged);
        return this.message.hashCode() + i;
    }

    public final String toString() {
        // The text form begins with "Result(", not with the class name.
        StringBuilder sb = new StringBuilder("Result(accepted=");
        sb.append(this.accepted);
        sb.append(", stateChanged=");
        sb.append(this.stateChanged);
        sb.append(", message=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.message, ")");
    }
}
