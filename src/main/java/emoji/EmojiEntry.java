package emoji;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import app.gift.video.GiftVideoController;

/**
 * One emoji of an emoji metadata repository (GiftVideoController kind 20): the item at its index
 * in the repository's metadata list, and the code points that make it up.
 */
public final class EmojiEntry {
    public final GiftVideoController repo;
    public final int index;

    public EmojiEntry(GiftVideoController repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataItem getMetadataItem() {
        return ((MetadataList) repo.primary).list(index);
    }

    public int getCodepointsLength() {
        return getMetadataItem().codepointsLength();
    }

    public int getCodepointAt(int position) {
        return getMetadataItem().codepoints(position);
    }
}
