/*
 * Immutable holder for the raw payment info string, its parsed JSON and its bean form, with value
 * equality over all three fields.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import pay.PayInfoBean;

public final class PayInfoData {
    public final PayInfoBean payInfoBean;
    public final JSONObject payInfoObj;
    public final String payInfoStr;

    public PayInfoData(String payInfoStr, JSONObject payInfoObj, PayInfoBean payInfoBean) {
        this.payInfoStr = payInfoStr;
        this.payInfoObj = payInfoObj;
        this.payInfoBean = payInfoBean;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the other object must be a
        // PayInfoData whose three fields are each null-safe equal to these.
        if (this != obj) {
            boolean isEqual = false;
            if (obj instanceof PayInfoData) {
                PayInfoData payInfoData = (PayInfoData) obj;
                if (Intrinsics.areEqual(this.payInfoStr, payInfoData.payInfoStr) && Intrinsics.areEqual(this.payInfoObj, payInfoData.payInfoObj) && Intrinsics.areEqual(this.payInfoBean, payInfoData.payInfoBean)) {
                    isEqual = true;
                }
            }
            return isEqual;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        String str = this.payInfoStr;
        // Hash is (h(str) * 31 + h(obj)) * 31 + h(bean), with null counting as 0, so equal
        // instances hash equally. Example: with all fields null, the hash is 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        JSONObject jsonObject = this.payInfoObj;
        int combined = (hashCode + (jsonObject != null ? jsonObject.hashCode() : 0)) * 31;
        PayInfoBean bean = this.payInfoBean;
        if (bean != null) {
            i = bean.hashCode();
        }
        return combined + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PayInfoData(payInfoStr=");
        sb.append(this.payInfoStr);
        sb.append(", payInfoObj=");
        sb.append(this.payInfoObj);
        sb.append(", payInfoBean=");
        sb.append(this.payInfoBean);
        sb.append(")");
        return sb.toString();
    }
}
