package com.ss.android.melrevan.route;

/** A cashier jump's outcome: a(failMsg) when it failed, b() when it went through. */
public interface CashierJumpCallback {
    void a(String failMsg);

    void b();
}
