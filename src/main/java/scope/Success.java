package scope;

/** A ResultHolder that carries the computed value. */
public final class Success extends ResultHolder {
    private final Object value;

    public Success(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
