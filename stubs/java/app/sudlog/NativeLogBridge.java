// Stand-in for the SUD game SDK's internals (its game runtime is not rebuilt here).
// NativeLogBridge: hands the game runtime's log lines to the SDK's log.
package app.sudlog;

public class NativeLogBridge {
}
