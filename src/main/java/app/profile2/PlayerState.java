package app.profile2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A mutable state holder. Lists and maps are stored as given, without copying.
 */
public final class PlayerState {

    public String title;

    public Object primaryList;

    public List selectedSkills;

    public Map giftWall;

    public Object feeds;

    /**
     * getFeeds and getPrimaryList cast the Object fields, so a non-List value throws
     * ClassCastException here.
     */
    public final List getFeeds() {
        return (List) this.feeds;
    }

    public final void setExtras(Map map) {
        this.giftWall = map;
    }

    public final void setPrimaryList(ArrayList arrayList) {
        this.primaryList = arrayList;
    }

    public boolean currentFeedIsLiked;

    public boolean feedIsLikeRequesting;

    public boolean playing;

    /**
     * Values set here are read back through getFeeds, not a secondary getter.
     */
    public final void setSecondaryList(ArrayList arrayList) {
        this.feeds = arrayList;
    }

    public final void setSelectedSkills(List list) {
        this.selectedSkills = list;
    }

    public final void markCompleted() {
        this.feedIsLikeRequesting = true;
    }

    public final void clearPlaying() {
        this.playing = false;
    }

    public final List getPrimaryList() {
        return (List) this.primaryList;
    }

    public final void markPaused() {
        this.currentFeedIsLiked = true;
    }
}
