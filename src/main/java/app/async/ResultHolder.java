/*
 * Holds one SuccessObserver in a final field set at construction.
 */
package app.async;

public final class ResultHolder {

    public final SuccessObserver task;

    public ResultHolder(SuccessObserver task) {
        this.task = task;
    }
}
