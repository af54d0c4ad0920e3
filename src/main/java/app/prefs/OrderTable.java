package app.prefs;

import app.enums.ArrayOf;

public abstract class OrderTable {
    // Case number for each of the eight ordinals, used by switch statements.
    public static final int[] indexTable;

    static {
        int[] table = new int[ArrayOf.values(8).length];
        table[0] = 1;
        table[1] = 2;
        // Ordinal 6 takes case 3; the other ordinals keep their order, e.g. ordinal 2 gives 4.
        table[6] = 3;
        table[2] = 4;
        table[3] = 5;
        table[4] = 6;
        table[5] = 7;
        table[7] = 8;
        indexTable = table;
    }
}
