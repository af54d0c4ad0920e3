// Stand-in for the SUD game SDK's service config (model_api_cfg and the log upload address), which
// the SUD servers hand out; they are not rebuilt here, so the addresses stay unset.
package payconfig;

public class PayState {
    /** Where the SDK's log files go. */
    public PayInfo payInfo;
    /** The AI model addresses: merchantId is the SSE url, scene the plain ("ai_normal") url. */
    public PayOrder payOrder;

    public static class PayInfo {
        public String uploadUrl;
    }

    public static class PayOrder {
        public String merchantId;
        public String scene;
    }
}
