/*
 * Orders StringKey objects by the natural String order of key. compareTo throws ClassCastException
 * for any other type and NullPointerException if this key is null.
 */
package trie;

public final class StringKey implements Comparable {

    public final String key;

    public StringKey(String key) {
        this.key = key;
    }

    @Override
    public final int compareTo(Object other) {
        String otherKey = ((StringKey) other).key;
        return this.key.compareTo(otherKey);
    }
}
