/*
 * Builds power and logarithm tables for a binary extension field of the given size, reducing by
 * the primitive polynomial, and multiplies elements through those tables. Six fields are built
 * when the class loads, but only QR_CODE_FIELD_256 is kept.
 */
package reedsolomon;

public final class GenericGF {
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GenericGFPoly zero;
    public static final GenericGF QR_CODE_FIELD_256;

    static {
        new GenericGF(4201, 4096, 1);
        new GenericGF(1033, 1024, 1);
        new GenericGF(67, 64, 1);
        new GenericGF(19, 16, 1);
        QR_CODE_FIELD_256 = new GenericGF(285, 256, 0);
        new GenericGF(301, 256, 1);
    }

    public GenericGF(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Each step doubles x; once it reaches size, XOR with primitive and masking to size-1
        // reduce it. For size 16 and primitive 19, x=8 doubles to 16, then 16^19 gives 3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GenericGFPoly(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled before the lookup.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        // Logs add modulo size-1: in a field of 16, logs 10 and 9 give 19 % 15 = 4, so the product
        // is expTable[4].
        return this.expTable[(logTable[a] + logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        sb.append(this.size);
        sb.append(')');
        return sb.toString();
    }
}
