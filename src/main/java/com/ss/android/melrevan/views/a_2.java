package com.ss.android.melrevan.views;

/**
 * The listener of the pay page's retain dialog under the name aiagent.TaskCallback implements:
 * a() when the user leaves, b() when the user confirms staying.
 */
public interface a_2 {
    void a();

    void b();
}
