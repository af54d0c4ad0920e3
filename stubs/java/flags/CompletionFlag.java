// Stand-in for a flag of the SUD game SDK (its engine is not rebuilt here).
// CompletionFlag: set once a posted step has run; it stays set.
package flags;

public final class CompletionFlag {
    public boolean completed;
}
