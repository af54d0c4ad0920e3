package jsb;

/**
 * The pay H5 page's "setScreenShotEnable" bridge method. JsBridge maps the method name to this class and
 * instantiates it; the bridge then answers every known method with its cast failure (see
 * JsBridge.jsbCall), so no member of the method is called.
 */
public final class SetScreenShotEnableMethod {
}
