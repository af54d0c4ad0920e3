package Lc;

/**
 * Stands for the class (renamed d in the shrunk build) whose kind-0 instance app.core.DelegateHolder's
 * kind-5 constructor keeps as its target. Nothing in the tree reads that target or builds kind 5, so the
 * class keeps only the constructor that call uses and the kind it is given.
 */
public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
