/*
 * A named page rule: a type, a list of class-name fragments that PageRuleSet matches against, and
 * whether guides apply to matching pages, with equality and hashing over all three fields.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.text.StringFormatter;

public final class PageRule {
    public final String type;
    public final List patterns;
    public final boolean guideEnabled;

    public PageRule(String type, List patterns, boolean guideEnabled) {
        this.type = type;
        this.patterns = patterns;
        this.guideEnabled = guideEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PageRule) {
            PageRule o = (PageRule) other;
            // Patterns compare by list equality, so the same fragments in a different order make
            // two rules unequal.
            if (Intrinsics.areEqual(this.type, o.type) && Intrinsics.areEqual(this.patterns, o.patterns) && this.guideEnabled == o.guideEnabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.type;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        List list = this.patterns;
        // Uses the same 31-multiplier scheme as PageClassifyResult, with the pattern list's hash
        // folded in between type and flag; a null type or null list contributes 0.
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        int i = this.guideEnabled ? 1 : 0;
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        return StringFormatter.appendTail(new StringBuilder("PageRule(type=").append(this.type).append(", patterns=")
                .append(this.patterns).append(", guideEnabled="), this.guideEnabled, ")");
    }
}
