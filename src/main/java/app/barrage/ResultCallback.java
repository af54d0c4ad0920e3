/*
 * Callback that receives one integer and one string as its result.
 */
package app.barrage;

public interface ResultCallback {
    void notifyResult(int i, String str);
}
