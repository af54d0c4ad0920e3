/*
 * Holds the code, message and optional token parsed from an auth reply, with value equality and
 * hashing over all three fields.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;


public final class AuthResult {
    public final String code;
    public final String message;
    public final String token;

    public AuthResult(String code, String msg, String token) {
        // hashCode dereferences code and message, so both must be non-null. token may be null and
        // then hashes as 0.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.message = msg;
        this.token = token;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthResult)) {
            return false;
        }
        AuthResult authResult = (AuthResult) obj;
        return Intrinsics.areEqual(this.code, authResult.code) && Intrinsics.areEqual(this.message, authResult.message) && Intrinsics.areEqual(this.token, authResult.token);
    }

    public final int hashCode() {
        // For example code "a" (97), message "b" (98) and a null token give (97*31+98)*31 + 0 =
        // 96255.
        int hashCode = (this.code.hashCode() * 31 + this.message.hashCode()) * 31;
        String token = this.token;
        return hashCode + (token == null ? 0 : token.hashCode());
    }

    public final String toString() {
        // The printed label is "Event(" and the message is shown under the key msg.
        StringBuilder sb = new StringBuilder("Event(code=");
        sb.append(this.code);
        sb.append(", msg=");
        sb.append(this.message);
        sb.append(", token=");
        return sb.append(this.token).append(")").toString();
    }
}
