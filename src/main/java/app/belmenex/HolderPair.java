package app.belmenex;

import app.holders.Holder;

/**
 * Mutable pair; both holders stay null until assigned.
 */
public final class HolderPair {
    public Holder primary;
    public Holder secondary;
}
