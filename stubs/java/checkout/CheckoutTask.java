// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// CheckoutTask: a named step that checks a downloaded package before it is used.
package checkout;

public final class CheckoutTask {
    public final String name;

    public CheckoutTask(String name) {
        this.name = name;
    }
}
