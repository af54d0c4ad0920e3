package live.audience;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import roomevent.CardState;

/**
 * The audience's vertical pager of lives: one AudienceViewFragment per live, starting with the
 * live the screen was opened on; further pages are appended as they load (CompletionHandlerAdapter
 * type 0). loading is set while a page is on its way, loaded once one has arrived.
 */
public class AudienceHostRef extends FragmentStateAdapter {
    public static final Logger2 LOGGER = new Logger2("KitLiveStream", "AudienceHostRef");

    public final VideoLiveAudienceActivity activity;
    public final CardState cardState;
    public final List<LiveInfo> items = new ArrayList<>();
    public boolean loading;
    public boolean loaded;

    public AudienceHostRef(VideoLiveAudienceActivity activity, CardState cardState, LiveInfo liveInfo) {
        super(activity);
        this.activity = activity;
        this.cardState = cardState;
        if (liveInfo != null) {
            items.add(liveInfo);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return new AudienceViewFragment(items.get(position), this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
