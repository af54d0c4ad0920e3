package app.cells;

/** A cell of a grid row, ordered by its column (ItemComparator kind 5). */
public class Cell {
    public int column;
}
