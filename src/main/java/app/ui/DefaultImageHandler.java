package app.ui;

/**
 * The pay channel ("alipay", "wechat", ...) that a confirm dialog hands on: ActionClickListener
 * kind 1 passes payload to the wealth card's PayChannelHandler once the dialog is confirmed.
 */
public final class DefaultImageHandler {
    public final String payload;

    public DefaultImageHandler(String payload) {
        this.payload = payload;
    }
}
