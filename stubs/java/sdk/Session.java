// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// Session: the SDK's session: its init state (SudSdk), the config slot the SUD servers fill
// (here an empty PayState: no upload or AI addresses), and the report signing keys, which ship with
// the real SDK and are not here (empty, so signing yields an empty signature).
package sdk;

import payconfig.PayState;

public final class Session {
    public static final SudSdk sdkState = SudSdk.shared;
    public static final Slot sessionSlot = new Slot();
    public static String hmacKey = "";
    private static String signingSalt = "";

    private Session() {
    }

    public static String getSigningSalt() {
        return signingSalt;
    }

    /** The config the servers handed out; payData is a PayState. */
    public static final class Slot {
        public Object payData = new PayState();
    }
}
