/*
 * Contract for a flag that can be checked and reset.
 */
package support.logging;

public interface ResettableFlag {
    boolean isActive();

    void reset();
}
