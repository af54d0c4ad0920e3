package androidx.recyclerview.widget;

/** A diagonal of a list diff, ordered by its start x (ItemComparator kind 18). */
public class DiffDiagonal {
    public int x;
}
