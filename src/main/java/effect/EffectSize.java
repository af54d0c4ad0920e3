package effect;

/** A size an effect asks for; a side of 0 or less keeps the effect's current one. */
public class EffectSize {
    public final int width;
    public final int height;

    public EffectSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
