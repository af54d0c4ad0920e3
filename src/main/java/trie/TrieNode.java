package trie;

import java.util.HashMap;
import java.util.TreeSet;

public final class TrieNode {
    public TrieNode failure;
    public TreeSet emits;
    public final HashMap children = new HashMap<>();
    public final int depth;
    public final TrieNode root;

    public TrieNode(int depth) {
        this.depth = depth;
        // Only the depth-0 node is its own root; deeper nodes hold null, so only the root falls
        // back to itself.
        this.root = depth == 0 ? this : null;
    }

    /** Returns the child for the character, falling back to the root unless ignoreRoot is set. */
    public final TrieNode getChild(Character character, boolean ignoreRoot) {
        // Children are keyed by Character; a missing key gives null unless the root fallback
        // applies.
        TrieNode child = (TrieNode) children.get(character);
        if (!ignoreRoot && child == null) {
            TrieNode root = this.root;
            if (root != null) {
                child = root;
            }
        }
        return child;
    }
}
