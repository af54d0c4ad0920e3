package pay;

/**
 * The fields of one payment order as the pay page hands them to a payment app: the WeChat-style
 * order fields, filled from the order's JSON by their keys, and the ids a payment is traced by.
 * Every field is empty until set, never null.
 */
public final class PayInfoBean {
    public String appId = "";
    public String partnerId = "";
    public String prepayId = "";
    public String packageValue = "";
    public String nonceStr = "";
    public String timeStamp = "";
    public String sign = "";
    public String preEntrustwebId = "";
    public String payscoreApplyToken = "";
    public String merchantId = "";
    public String orderId = "";
    public String tradeId = "";
    /** The business type (e.g. "Sign", "credit_sign", "credit_order_confirm"), which the pay page reads to tell signing from paying. */
    public String bizType = "";
}
