package app.text;

import org.json.JSONObject;

/**
 * The pay token the H5 cashier takes as its out_pay_info_param (PayFlowController): the pay info's
 * "token" field when the pay info is a JSON object that carries one, else the pay info as given.
 */
public final class TokenUtils {
    private TokenUtils() {
    }

    public static String extractToken(String payInfo) {
        if (payInfo == null) {
            return "";
        }
        try {
            String token = new JSONObject(payInfo).optString("token");
            return token.length() > 0 ? token : payInfo;
        } catch (Exception e) {
            return payInfo;
        }
    }
}
