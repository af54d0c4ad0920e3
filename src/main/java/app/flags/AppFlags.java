// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AppFlags: whether the SDK uploads its cached client logs after a stats resend (off: there is
// no log server here).
package app.flags;

public final class AppFlags {
    public static boolean enabled;

    private AppFlags() {
    }
}
