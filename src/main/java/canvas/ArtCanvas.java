package canvas;

/** A marker of what draws for a live's art layer; nothing is called through it. */
public interface ArtCanvas {
}
