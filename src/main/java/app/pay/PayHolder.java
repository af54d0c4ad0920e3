package app.pay;

import pay.PayInfoBean;

/** The pay info of the current game session, kept as the payload of GameRuntime.session. */
public final class PayHolder {
    public PayInfoBean info;
}
