package app.misc;

/** Tells whether an object is one the network-info lookups take. */
public interface NetworkInfoFilter {
    Boolean accept(Object o);
}
