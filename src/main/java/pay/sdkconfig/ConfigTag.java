/*
 * Immutable pair of an integer code and a text label.
 */
package pay.sdkconfig;

public final class ConfigTag {
    public final int code;
    public final String label;

    public ConfigTag(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
