package app.gift.svga;

/**
 * What an SVGA gift view (AnimationView) reports its playback to; the gift players that listen
 * implement it with their own retry and failure members.
 */
public interface AnimationCallback {
}
