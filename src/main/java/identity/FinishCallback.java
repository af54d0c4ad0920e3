package identity;

/**
 * Waits for the OpenID service: owner holds its interface once the service is connected (null
 * after a disconnect), and a waiting thread sleeps on buffer until then.
 */
public class FinishCallback {
    public Object owner;
    public final Object buffer = new Object();
}
