/*
 * Mutable holder for the public profile's sections: moments, videos, relatives, a string-to-string
 * map, and flags for loading, completion, failure and a paging cursor. Several accessor pairs
 * write the same field under different names. setSecondaryList and setSecondaryItems both write
 * feeds, and setExtras and setSkillBios both write giftWall. Setters store the passed reference
 * directly, so callers and this holder share the same lists and map.
 */
package app.profile2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.VideoDto;

public final class PlayerState {

    public String title;

    public List<MomentDto> primaryList;

    public List<RelativeDto> selectedSkills;

    public Map<String, String> giftWall;

    public List<VideoDto> feeds;

    /**
     * Returns the same list as getSecondaryItems, as a raw type.
     */
    public final List getFeeds() {
        return (List) this.feeds;
    }

    /**
     * Writes the same field that setSkillBios writes.
     */
    public final void setExtras(Map map) {
        this.giftWall = map;
    }

    /**
     * Writes the same field as setPrimaryItems.
     */
    public final void setPrimaryList(ArrayList arrayList) {
        this.primaryList = arrayList;
    }

    public boolean currentFeedIsLiked;

    public boolean feedIsLikeRequesting;

    public boolean playing;

    public final void setSecondaryList(ArrayList arrayList) {
        this.feeds = arrayList;
    }

    /**
     * Stores the reference as given; the list is not copied.
     */
    public final void setSelectedSkills(List list) {
        this.selectedSkills = list;
    }

    /**
     * Only feedIsLikeRequesting is set here; completed is left unchanged.
     */
    public final void markCompleted() {
        this.feedIsLikeRequesting = true;
    }

    public final void clearPlaying() {
        this.playing = false;
    }

    /**
     * Same list as getPrimaryItems, returned as a raw type.
     */
    public final List getPrimaryList() {
        return (List) this.primaryList;
    }

    /**
     * Sets currentFeedIsLiked only; playing keeps its value and is cleared only by clearPlaying.
     */
    public final void markPaused() {
        this.currentFeedIsLiked = true;
    }
    /** A section's paging state, as the public profile presenter reads it. */
    public boolean loading;

    public boolean completed;

    public boolean failed;

    /** The next page's cursor; null when there is no further page. */
    public String cursor;

    /** The moments section's rows. */
    public final List<MomentDto> getPrimaryItems() {
        return this.primaryList;
    }

    public final void setPrimaryItems(List<MomentDto> items) {
        this.primaryList = items;
    }

    /** The videos section's rows. */
    public final List<VideoDto> getSecondaryItems() {
        return this.feeds;
    }

    public final void setSecondaryItems(List<VideoDto> items) {
        this.feeds = items;
    }

    /** The relatives section's bios, by user id. */
    public final Map<String, String> getSkillBios() {
        return this.giftWall;
    }

    public final void setSkillBios(Map<String, String> bios) {
        this.giftWall = bios;
    }
}
