package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: its children by code point, and the emoji whose code point
 * sequence ends here.
 */
public final class EmojiNode {
    public final SparseArray<EmojiNode> children;
    public EmojiEntry data;

    public EmojiNode() {
        this(1);
    }

    public EmojiNode(int size) {
        this.children = new SparseArray<>(size);
    }

    public EmojiNode get(int codepoint) {
        return children.get(codepoint);
    }

    /** Adds the entry's code points from start to end (inclusive) below this node. */
    public void put(EmojiEntry entry, int start, int end) {
        int codepoint = entry.getCodepointAt(start);
        EmojiNode node = children.get(codepoint);
        if (node == null) {
            node = new EmojiNode();
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(entry, start + 1, end);
        } else {
            node.data = entry;
        }
    }
}
