/*
 * Callback that receives a single value of any type.
 */
package callbacks;

public interface ValueListener {
    void onValueReceived(Object value);
}
