package app.audience.pager;

import androidx.viewpager2.widget.ViewPager2;

/** The audience's pager of lives; a locked live refuses swipes (TaggedCollector's pager lock). */
public final class AudiencePager {
    public final ViewPager2 viewPager;

    public AudiencePager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
