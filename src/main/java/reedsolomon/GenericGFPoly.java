/*
 * Holds a polynomial over a GenericGF as coefficients from the highest degree down, normalized so
 * the first coefficient is nonzero unless the polynomial is the single-entry zero. Addition XORs
 * the aligned coefficients and builds a new normalized polynomial, and degree and isZero rely on
 * that normalization. toString writes each nonzero term with its coefficient shown as a power of
 * a, found in the field's logTable.
 */
package reedsolomon;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // An array of length one or with a nonzero first entry is stored by reference, not copied.
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        // Strip leading zero coefficients
        int i = 1;
        while (i < length && coefficients[i] == 0) {
            i++;
        }
        // All-zero input collapses to [0], so zero has degree 0.
        if (i == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] trimmed = new int[length - i];
        this.coefficients = trimmed;
        System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
    }

    public final GenericGFPoly add(GenericGFPoly genericGFPoly) {
        if (!this.field.equals(genericGFPoly.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return genericGFPoly;
        }
        if (genericGFPoly.isZero()) {
            return this;
        }
        int[] larger = this.coefficients;
        int[] smaller = genericGFPoly.coefficients;
        // Lengths are aligned at the low end. Example: [1,2,3] plus [5,6] gives [1, 2^5, 3^6] =
        // [1,7,5]; with equal lengths the leads can cancel, as [3,1] plus [3,2] gives [0,3], which
        // the constructor strips to [3].
        if (larger.length <= smaller.length) {
            int[] temp = larger;
            larger = smaller;
            smaller = temp;
        }
        int[] sum = new int[larger.length];
        int length = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, length);
        for (int i = length; i < larger.length; i++) {
            sum[i] = larger[i] ^ smaller[i - length];
        }
        return new GenericGFPoly(this.field, sum);
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Valid only because the constructor strips leading zeros, leaving [0] as the sole form
        // with a zero first entry.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            // Coefficients run highest degree first, so degree d sits at index length-1-d.
            int i = this.coefficients[(this.coefficients.length - 1) - degree];
            if (i != 0) {
                if (i < 0) {
                    if (degree == degree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    i = -i;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is omitted except on the constant term. In QR_CODE_FIELD_256,
                // [1,0,2] prints as x^2 + a, since the zero term is skipped and logTable[2] is 1.
                if (degree == 0 || i != 1) {
                    GenericGF genericGF = this.field;
                    if (i == 0) {
                        genericGF.getClass();
                        throw new IllegalArgumentException();
                    }
                    int exponent = genericGF.logTable[i];
                    if (exponent == 0) {
                        sb.append('1');
                    } else if (exponent == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(exponent);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
