/*
 * Kotlin lambda declared with five parameters that carries one user id string.
 */
package app.lantaren.pk;

import kotlin.jvm.internal.Lambda;

public final class UserIdFunction extends Lambda {
    public final String userId;

    public UserIdFunction(String str) {
        super(5);
        this.userId = str;
    }
}
