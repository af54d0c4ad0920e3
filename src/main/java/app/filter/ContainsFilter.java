/*
 * Set-membership filter whose mode flips its sense. Mode 0 accepts strings absent from the set;
 * any other mode accepts strings present in it.
 */
package app.filter;

import animators.SetFilter;

import java.util.HashMap;
import java.util.HashSet;

public final class ContainsFilter extends SetFilter {
    public final int mode;

    @Override // animators.SetFilter
    public final boolean acceptsIn(HashSet hashSet, String str) {
        switch (this.mode) {
            case 0:
                return !hashSet.contains(str);
            default:
                return hashSet.contains(str);
        }
    }

    public ContainsFilter(HashSet hashSet, HashMap hashMap, int i) {
        super(hashSet, hashMap);
        this.mode = i;
    }

    @Override // animators.SetFilter
    public final boolean accepts(String str) {
        switch (this.mode) {
            case 0:
                return !((HashSet) this.allowedSet).contains(str);
            default:
                return ((HashSet) this.allowedSet).contains(str);
        }
    }
}
