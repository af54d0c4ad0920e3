/*
 * Holds the paging state for LanriTor candidate fetching, together with the shared candidates
 * flow. equals, hashCode and toString cover all four fields.
 */
package app.live2;

import kotlinx.coroutines.flow.MutableStateFlow;
import collections.HashUtil;

/**
 * recommendUsers is the MutableStateFlow that AnchorLanriTorManager also keeps as candidates. The paging flags
 * start false and lanriTorTemplateId starts at 600.
 */
public final class AnchorLanriTorState {
    public final MutableStateFlow recommendUsers;
    /**
     * AnchorLanriTorManager.fetchCandidates sets this before every request.
     */
    public boolean isLoadMore;
    /**
     * An initial fetch clears this flag.
     */
    public boolean isLastPage;

    public int lanriTorTemplateId;

    public AnchorLanriTorState(MutableStateFlow mutableStateFlow) {
        this.recommendUsers = mutableStateFlow;
        this.isLoadMore = false;
        this.isLastPage = false;
        this.lanriTorTemplateId = 600;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AnchorLanriTorState)) {
            return false;
        } else {
            AnchorLanriTorState that = (AnchorLanriTorState)other;
            // recommendUsers is compared through the flow's own equals. The other three fields are
            // compared by value.
            if (!this.recommendUsers.equals(that.recommendUsers)) {
                return false;
            } else if (this.isLoadMore != that.isLoadMore) {
                return false;
            } else if (this.isLastPage != that.isLastPage) {
                return false;
            } else {
                return this.lanriTorTemplateId == that.lanriTorTemplateId;
            }
        }
    }

    public final int hashCode() {
        int result = this.recommendUsers.hashCode() * 31;
        result = HashUtil.combineBoolean(result, 31, this.isLoadMore);
        result = HashUtil.combineBoolean(result, 31, this.isLastPage);
        // Integer.hashCode returns the int itself, so the default template ID of 600 adds 600 to
        // the result.
        return Integer.hashCode(this.lanriTorTemplateId) + result;
    }

    public final String toString() {
        boolean loadMore = this.isLoadMore;
        boolean lastPage = this.isLastPage;
        int templateId = this.lanriTorTemplateId;
        return "AnchorLanriTorState(recommendUsers=" + this.recommendUsers + ", isLoadMore=" + loadMore + ", isLastPage=" + lastPage + ", lanriTorTemplateId=" + templateId + ")";
    }
}
