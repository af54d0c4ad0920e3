/*
 * Mutable payment order holding merchant, app and prepay ids plus an optional scene, from which
 * the loader builds its request and cache keys.
 */
package pay.sdkconfig;

public final class PayOrder {
    public String scene;
    public String merchantId;
    public String appId;
    public String prepayId;

    public PayOrder(String merchantId, String appId, String prepayId) {
        this.merchantId = merchantId;
        this.appId = appId;
        this.prepayId = prepayId;
    }

    /**
     * Leaves every field null; set merchantId and appId before calling loadConfig, whose concat
     * throws on a null id.
     */
    public PayOrder() {
    }
}
