package loader;

/**
 * Builds a loader for a registry (app.livekit.seat.ListenerHolder.createHandler builds a
 * DataHandler over its DataOpener): the role of glide's ModelLoaderFactory. Its member's types
 * (loader.LoaderHandler, loader.FactoryRegistry) are not in the tree yet, so the type carries no
 * member until they are.
 */
public interface HandlerFactory {
}
