// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// PreloadCallbackWrapper: the preload API's callback holder; owner is the preloader that keeps the per-game entries.
package wrapper;

public class PreloadCallbackWrapper {
    public final int kind;
    public final Object owner;

    public PreloadCallbackWrapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
