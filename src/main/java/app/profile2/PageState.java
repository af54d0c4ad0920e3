package app.profile2;

import java.util.List;

import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.VideoDto;

/**
 * Mutable holder with no initializers: both lists start null and both flags start false until
 * assigned.
 */
public final class PageState {
    public boolean isLoading;
    public List<MomentDto> items;
    public List<VideoDto> extraItems;
    public boolean isError;

    /** The second list (the videos of a profile feed), under the name the profile loaders use. */
    public final List<VideoDto> getExtras() {
        return this.extraItems;
    }

    public final void setExtras(List<VideoDto> extras) {
        this.extraItems = extras;
    }
}
