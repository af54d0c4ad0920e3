/*
 * Immutable value describing an emoji pack by public id, name and two URLs. The constructor
 * rejects null for each of the four, and equals, hashCode and toString are all built from those
 * same fields.
 */
package app.lantaren.content;

import kotlin.jvm.internal.Intrinsics;

public final class LantaRenEmojiPack {
    public final String publicId;
    public final String packName;
    public final String gifUrl;
    public final String coverUrl;

    /**
     * The parameter name is stored in the field packName, yet toString still labels it "name=".
     */
    public LantaRenEmojiPack(String publicId, String name, String gifUrl, String coverUrl) {
        Intrinsics.checkNotNullParameter(publicId, "publicId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(gifUrl, "gifUrl");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        this.publicId = publicId;
        this.packName = name;
        this.gifUrl = gifUrl;
        this.coverUrl = coverUrl;
    }

    /**
     * Two packs are equal only when all four strings match. The fields are checked in declaration
     * order, and the first mismatch returns false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LantaRenEmojiPack)) {
            return false;
        }
        LantaRenEmojiPack lantaRenEmojiPack = (LantaRenEmojiPack) other;
        if (!Intrinsics.areEqual(this.publicId, lantaRenEmojiPack.publicId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packName, lantaRenEmojiPack.packName)) {
            return false;
        }
        if (Intrinsics.areEqual(this.gifUrl, lantaRenEmojiPack.gifUrl)) {
            return Intrinsics.areEqual(this.coverUrl, lantaRenEmojiPack.coverUrl);
        }
        return false;
    }

    /**
     * Starts from publicId's hash times 31 and folds in packName and gifUrl through
     * SharedSteps.combineString with multiplier 31. It then adds coverUrl's hash, so packs that
     * are equal under equals get the same value.
     */
    public int hashCode() {
        return this.coverUrl.hashCode() + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.publicId.hashCode() * 31, 31, this.packName), 31, this.gifUrl);
    }

    public String toString() {
        StringBuilder sbP = new StringBuilder("LantaRenEmojiPack(publicId=").append(this.publicId).append(", name=").append(this.packName).append(", gifUrl=").append(this.gifUrl).append(", coverUrl=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sbP, this.coverUrl, ")");
    }
}
