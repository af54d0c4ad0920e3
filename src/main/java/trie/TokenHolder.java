/*
 * Holds one DelegateHolder, set once by the constructor and never reassigned.
 */
package trie;

import app.core.DelegateHolder;

public final class TokenHolder {
    public final DelegateHolder token;

    public TokenHolder(DelegateHolder email) {
        this.token = email;
    }
}
