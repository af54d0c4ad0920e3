/*
 * Value result of classifying a page: a page type name and whether guides are enabled for it, with
 * equality, hashing and text built from both fields.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

import app.text.StringFormatter;

public final class PageClassifyResult {
    public final String type;
    public final boolean guideEnabled;

    public PageClassifyResult(String type, boolean guideEnabled) {
        this.type = type;
        this.guideEnabled = guideEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PageClassifyResult) {
            PageClassifyResult o = (PageClassifyResult) other;
            if (Intrinsics.areEqual(this.type, o.type) && this.guideEnabled == o.guideEnabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.type;
        // The hash is the type's hash (0 when null) times 31, plus 1 or 0 for the flag; for
        // example, a null type with guideEnabled true hashes to 1, and equal results always hash
        // equally.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        int i = this.guideEnabled ? 1 : 0;
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // The text begins with ClassifyResult(type= rather than the class name, followed by the
        // type and the flag.
        return StringFormatter.appendTail(new StringBuilder("ClassifyResult(type=").append(this.type)
                .append(", guideEnabled="), this.guideEnabled, ")");
    }
}
