/*
 * Immutable value for one feed video. Counts and flags change only by building a new instance
 * through copy, which the adapter and controller use to rewrite likes and comment counts in their
 * item list. equals, hashCode and toString cover all fifteen fields.
 */
package app.lantaren.video;

import java.util.List;
import java.util.Objects;

public final class ShortVideoItem {
    public final String videoId;
    public final String videoUrl;
    public final String coverUrl;
    public final int likeCount;
    public final int commentCount;
    public final boolean liked;
    public final boolean followed;
    public final String nickname;
    public final String avatarUrl;
    public final String authorId;
    public final String title;
    public final String description;
    public final List tags;
    public final String ipRegion;
    public final String roomName;

    public ShortVideoItem(String videoId, String videoUrl, String coverUrl,
                          int likeCount, int commentCount, boolean liked, boolean followed,
                          String nickname, String avatarUrl, String authorId,
                          String title, String description, List tags,
                          String ipRegion, String roomName) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.liked = liked;
        this.followed = followed;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.authorId = authorId;
        this.title = title;
        this.description = description;
        this.tags = tags;
        this.ipRegion = ipRegion;
        this.roomName = roomName;
    }

    // mask 中置位的字段沿用 item 原值，其余取传入值
    public static ShortVideoItem copy(ShortVideoItem item, int likeCount, int commentCount, boolean liked,
                                      boolean followed, int mask) {
        // Only bits 8, 16, 32 and 64 are read, for likeCount, commentCount, liked and followed;
        // every other field is carried over from item. For example, mask 32727 (bits 8 and 32
        // clear) replaces likeCount and liked only.
        return new ShortVideoItem(
                item.videoId,
                item.videoUrl,
                item.coverUrl,
                (mask & 8) != 0 ? item.likeCount : likeCount,
                (mask & 16) != 0 ? item.commentCount : commentCount,
                (mask & 32) != 0 ? item.liked : liked,
                (mask & 64) != 0 ? item.followed : followed,
                item.nickname,
                item.avatarUrl,
                item.authorId,
                item.title,
                item.description,
                item.tags,
                item.ipRegion,
                item.roomName
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShortVideoItem)) {
            return false;
        }
        ShortVideoItem otherItem = (ShortVideoItem) other;
        // Compares every field, and Objects.equals treats two nulls as equal.
        return Objects.equals(this.videoId, otherItem.videoId)
                && Objects.equals(this.videoUrl, otherItem.videoUrl)
                && Objects.equals(this.coverUrl, otherItem.coverUrl)
                && this.likeCount == otherItem.likeCount
                && this.commentCount == otherItem.commentCount
                && this.liked == otherItem.liked
                && this.followed == otherItem.followed
                && Objects.equals(this.nickname, otherItem.nickname)
                && Objects.equals(this.avatarUrl, otherItem.avatarUrl)
                && Objects.equals(this.authorId, otherItem.authorId)
                && Objects.equals(this.title, otherItem.title)
                && Objects.equals(this.description, otherItem.description)
                && Objects.equals(this.tags, otherItem.tags)
                && Objects.equals(this.ipRegion, otherItem.ipRegion)
                && Objects.equals(this.roomName, otherItem.roomName);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over all fields in declaration order. videoId, videoUrl,
        // nickname, description and tags are hashed without a null check, so they must be
        // non-null; the other strings count as 0 when null.
        int h = (this.videoId.hashCode() * 31 + this.videoUrl.hashCode()) * 31;
        int h2;
        if (this.coverUrl == null) {
            h2 = 0;
        } else {
            h2 = this.coverUrl.hashCode();
        }

        int h4 = (((((((h2 + h) * 31 + this.likeCount) * 31) + this.commentCount) * 31
                + Boolean.hashCode(this.liked)) * 31 + Boolean.hashCode(this.followed)) * 31
                + this.nickname.hashCode()) * 31;

        String avatarHash = this.avatarUrl;
        int h5 = (h4 + (avatarHash == null ? 0 : avatarHash.hashCode())) * 31;
        String authorHash = this.authorId;
        int h6 = (h5 + (authorHash == null ? 0 : authorHash.hashCode())) * 31;
        String titleHash = this.title;
        int h7 = (h6 + (titleHash == null ? 0 : titleHash.hashCode())) * 31;
        int h8 = (h7 + this.description.hashCode()) * 31;
        int h10 = ((h8 + this.tags.hashCode()) * 31) + (this.ipRegion == null ? 0 : this.ipRegion.hashCode());
        return h10 * 31 + (this.roomName == null ? 0 : this.roomName.hashCode());
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order.
        return "ShortVideoItem(videoId=" + this.videoId + ", videoUrl=" + this.videoUrl + ", coverUrl=" + this.coverUrl + ", likeCount=" + this.likeCount + ", commentCount=" + this.commentCount + ", liked=" + this.liked + ", followed=" + this.followed + ", nickname=" + this.nickname + ", avatarUrl=" + this.avatarUrl + ", authorId=" + this.authorId + ", title=" + this.title + ", description=" + this.description + ", tags=" + this.tags + ", ipRegion=" + this.ipRegion + ", roomName=" + this.roomName + ")";
    }
}
