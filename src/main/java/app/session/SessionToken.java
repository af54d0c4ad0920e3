/*
 * Pairs an acquired session with an integer token as an immutable value with equality on both
 * parts.
 */
package app.session;

import java.util.Objects;

import room.session.RoomSession;

/**
 * 已取得的会话及其令牌。
 */
public final class SessionToken {
  public final RoomSession session;
  public final int token;

  public SessionToken(RoomSession session, int token) {
    this.session = session;
    this.token = token;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionToken)) {
      return false;
    }
    SessionToken other = (SessionToken) o;
    // Two tokens are equal only when the sessions are equal by their own equals and the token
    // numbers match.
    if (!Objects.equals(session, other.session)) {
      return false;
    }
    return token == other.token;
  }

  @Override
  public int hashCode() {
    // Combines the session hash and the token with multiplier 31, so objects that equals treats as
    // equal get the same hash.
    return session.hashCode() * 31 + Integer.hashCode(token);
  }

  @Override
  public String toString() {
    return "Taken(session=" + session + ", token=" + token + ")";
  }

}
