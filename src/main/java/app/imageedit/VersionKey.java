/*
 * Major/minor/patch triple usable as a hash key: equals matches only the same class with all three
 * fields equal, and hashCode folds them base 31, e.g. 1.2.3 gives (1*31+2)*31+3 = 1026.
 */
package app.imageedit;

public final class VersionKey {
    public int major;
    public int minor;
    public int patch;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VersionKey.class != obj.getClass()) {
            return false;
        }
        VersionKey versionKey = (VersionKey) obj;
        return this.major == versionKey.major && this.minor == versionKey.minor && this.patch == versionKey.patch;
    }

    @Override
    public final int hashCode() {
        return (((this.major * 31) + this.minor) * 31) + this.patch;
    }
}
