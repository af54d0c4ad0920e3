/*
 * Receives an int pair and passes its two entries, with the stored offset, to
 * ApplyEntryJob.applyRange on the owner; both kinds do the same.
 */
package app.tasks;

import callbacks.ValueListener;

public final class IndexedCallback implements ValueListener {
    public final int kind;
    public final ApplyEntryJob owner;
    public final int offset;

    public IndexedCallback(ApplyEntryJob owner, int offset, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void onValueReceived(Object pair) {
        switch (this.kind) {
            case 0: {
                // The value must be an int[] of at least two entries, or the cast or index throws.
                int[] range = (int[]) pair;
                ApplyEntryJob.applyRange(this.owner, range[0], range[1], this.offset);
                return;
            }
            default: {
                int[] range = (int[]) pair;
                ApplyEntryJob.applyRange(this.owner, range[0], range[1], this.offset);
                return;
            }
        }
    }
}
