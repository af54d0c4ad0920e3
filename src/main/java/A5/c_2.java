package A5;

/**
 * Stands for the class (renamed c in the shrunk build) whose kind-1 instance app.core.DelegateHolder's
 * kind constructor keeps as the target of kind 6. Nothing in the tree reads that target or builds kind 6,
 * so the class keeps only the constructor that call uses and the kind it is given.
 */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
