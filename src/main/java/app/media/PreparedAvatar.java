/*
 * Immutable pair of an object key and a URL, both required to be non-null; equality and the hash
 * both use both fields.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedAvatar {

  public final String objectKey;

  public final String url;

  public PreparedAvatar(String objectKey, String url) {
    Intrinsics.checkNotNullParameter(objectKey, "objectKey");
    Intrinsics.checkNotNullParameter(url, "url");
    this.objectKey = objectKey;
    this.url = url;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PreparedAvatar)) return false;
    PreparedAvatar other = (PreparedAvatar) o;
    if (!Intrinsics.areEqual(objectKey, other.objectKey)) return false;
    if (!Intrinsics.areEqual(url, other.url)) return false;
    return true;
  }

  public int hashCode() {
    // For objectKey "a" and url "b", the hash is 98 + 97 × 31 = 3105.
    return url.hashCode() + objectKey.hashCode() * 31;
  }

  @Override public String toString() {
    // The text label reads AvatarPrepared, so logs show that name rather than the class name.
    return new StringBuilder("AvatarPrepared(objectKey=").append(objectKey).append(", url=").append(url).append(")").toString();
  }
}
