/*
 * Callback that receives either a cancel signal or a string result.
 */
package com.ss.android.melrevan.route;

public interface RouteCallback {

    void onCancel();

    void onResult(String result);
}
