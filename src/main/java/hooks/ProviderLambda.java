package hooks;

/**
 * The type of one of app.tornerix.RoomCoverResolver's room hooks (a function a feature may set);
 * none is set in this tree, so the hook is never called.
 */
public interface ProviderLambda extends kotlin.Function<Object> {
}
