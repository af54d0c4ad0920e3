/*
 * Plain data holder for a face request's token, biz and device ids, action name, bucket, suitable
 * type and extra values.
 */
package app.verify.model;

import java.util.Map;

public final class FaceRequestData {

    public String token;
    public String bizId;
    public String actionName;
    public Map extras;
    public String bucket;
    public String deviceId;
    public String suitableType;
}
