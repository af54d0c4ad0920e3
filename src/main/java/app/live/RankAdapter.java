package app.live;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The live rank list's follow marks: FollowListListener kind 2 hands it the ids of the users the
 * viewer follows, which replace the ones held before.
 */
public final class RankAdapter {
    public final Set<String> followingIds = new LinkedHashSet<>();

    public void updateFollowing(List<String> userIds) {
        followingIds.clear();
        followingIds.addAll(userIds);
    }
}
