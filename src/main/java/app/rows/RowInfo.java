package app.rows;

/** A row of a list, ordered by its position (ItemComparator kind 4). */
public class RowInfo {
    public int position;
}
