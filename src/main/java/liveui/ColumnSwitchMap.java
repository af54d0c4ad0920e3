/*
 * Maps enum positions to switch case numbers using a table sized by the LayoutMode count; index 1
 * is set to case 1 and every other index stays 0.
 */
package liveui;

// Switch-case index table for ColumnMode.
public abstract class ColumnSwitchMap {
    public static final int[] $SwitchMap$liveui$ColumnMode;

    static {
        int[] table = new int[LayoutMode.values().length];
        // If the SINGLE_COLUMN constant is missing at runtime, the NoSuchFieldError is swallowed
        // and the table stays all zeros.
        try {
            LayoutMode mode = LayoutMode.SINGLE_COLUMN;
            table[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$liveui$ColumnMode = table;
    }
}
