package helper;

/** The device-id client's helper, made once (IdentifierClient.getHelper) and shared. */
public final class IdentifierHelper {
    public static volatile IdentifierHelper instance;
}
