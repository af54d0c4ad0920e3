/*
 * Mutable radius and alpha pair with value equality. equals compares radius with Float.compare, so
 * NaN equals NaN but 0.0 and -0.0 differ, and hashCode mixes the same two fields. Changing either
 * field after putting an instance in a hash-based collection changes its hash.
 */
package app.auction.battle;

public final class RippleCircle {
    public float radius;
    public int alpha;

    public RippleCircle(float radius, int alpha) {
        this.radius = radius;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleCircle)) {
            return false;
        }
        RippleCircle circle = (RippleCircle) obj;
        if (Float.compare(this.radius, circle.radius) != 0) {
            return false;
        }
        if (this.alpha != circle.alpha) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Float.hashCode(this.radius) * 31;
        return Integer.hashCode(this.alpha) + hashCode;
    }

    @Override
    public final String toString() {
        return "RippleCircle(radius=" + this.radius + ", alpha=" + this.alpha + ")";
    }
}
