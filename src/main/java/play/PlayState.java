package play;

/**
 * What app.image.decode.BranchingInvoker kind 25 hands back: it returns its instance as a
 * PlayState, unchanged (an identity producer). Nothing else in the tree names the type or builds
 * kind 25, so it is a bare type for that cast.
 */
public interface PlayState {
}
