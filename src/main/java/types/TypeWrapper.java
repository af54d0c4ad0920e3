package types;

/**
 * Holds one TypeNode; dispatch.SwitchLambda kind 22 wraps a wrapper's node in a new wrapper.
 * Nothing builds one yet.
 */
public final class TypeWrapper {
    private final TypeNode node;

    public TypeWrapper(TypeNode node) {
        this.node = node;
    }

    public TypeNode getNode() {
        return node;
    }
}
