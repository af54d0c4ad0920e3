package app.moment;

/**
 * Abstract, so never instantiated. The stream is created once, when the class loads.
 */
public abstract class MomentEvents {
   // Shared stream of moment events.
   public static final hc.t events = hc.u_2.a(0, 16, 2);
}
