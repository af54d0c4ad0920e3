package b5;

/**
 * Stands for the class (renamed l in the shrunk build) that app.core.DelegateHolder.l hands an int
 * array to, through the static L(owner, values) form the shrinker gave that member. The owner keeps
 * the last array it was given in values.
 */
public class l_2 {
    public int[] values;

    public static void L(l_2 owner, int[] values) {
        owner.values = values;
    }
}
