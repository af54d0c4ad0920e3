package checker;

/** Tells whether a value is of the kind a setting accepts. */
public interface ValueChecker {
    Boolean isMatch(Object value);
}
