/*
 * Mutable options for the payment loading screen: a timeout, icon URLs and two titles.
 */
package pay.sdkconfig;

public final class PayUiOptions {
    public long loadingTimeout;
    public String loadingIconUrl;
    public String loadingIconGifUrl;
    public String loadingMainTitle;
    public String loadingSubTitle;
}
