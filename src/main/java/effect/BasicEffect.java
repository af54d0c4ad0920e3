package effect;

/** An effect's current drawing size. */
public class BasicEffect {
    public int width;
    public int height;
}
