package status;

/**
 * A status by its code, as the EVA player wrapper's lazy value makes it (dispatch.SwitchLambda
 * kind 7 gives code 4). Nothing reads it yet.
 */
public final class StatusCode {
    public final int code;

    public StatusCode(int code) {
        this.code = code;
    }
}
