package app.lantaren.pk;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function5;

/**
 * Five-argument function object that carries a user id.
 */
public final class UserIdFunction extends Lambda implements Function5 {
    public final String userId;

    public UserIdFunction(String str) {
        super(5);
        this.userId = str;
    }
}
