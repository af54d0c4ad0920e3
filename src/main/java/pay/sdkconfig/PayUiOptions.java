package pay.sdkconfig;

/**
 * Mutable holder. Fields stay 0 or null until assigned.
 */
public final class PayUiOptions {
    public long delayMs;
    public String description;
    public String iconUrl;
    public String buttonText;
    public String appName;
}
