package androidx.recyclerview.widget;

/** A diagonal of a list diff, ordered by its start a (ItemComparator kind 18). */
public class s_2 {
    public int a;
}
