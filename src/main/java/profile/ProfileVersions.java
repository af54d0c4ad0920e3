package profile;

/**
 * The baseline-profile format versions a device's ART reads, by the API level that introduced
 * them (androidx.profileinstaller's ProfileVersion, whose fields are not public): the four version
 * bytes written at the head of the profile (TreasureRoomOverlay's profile constructor).
 */
public final class ProfileVersions {
    public static final byte[] FOR_API_31 = {'0', '1', '5', '\0'};
    public static final byte[] FOR_API_28 = {'0', '1', '0', '\0'};
    public static final byte[] FOR_API_27 = {'0', '0', '9', '\0'};
    public static final byte[] FOR_API_26 = {'0', '0', '5', '\0'};
    public static final byte[] FOR_API_24 = {'0', '0', '1', '\0'};

    private ProfileVersions() {
    }
}
