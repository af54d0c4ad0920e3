package bridge;

/**
 * The type of app.tornerix.RoomCoverResolver's bridge hook (a function a feature may set); none is
 * set in this tree, so the hook is never called.
 */
public interface BridgeLambda extends kotlin.Function<Object> {
}
