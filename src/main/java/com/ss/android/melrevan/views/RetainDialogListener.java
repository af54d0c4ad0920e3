package com.ss.android.melrevan.views;

/**
 * The listener of the pay page's retain dialog that aiagent.TaskCallback implements:
 * a() when the user leaves, b() when the user confirms staying.
 */
public interface RetainDialogListener {
    void a();

    void b();
}
