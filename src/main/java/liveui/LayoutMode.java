package liveui;

/**
 * How the live list lays out its cards: two cards a row or one.
 */
public enum LayoutMode {
    DOUBLE_COLUMN,
    SINGLE_COLUMN
}
