package forward;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.ViewPager2;

import app.gift.video.GiftVideoController;

/**
 * The pager's accessibility page action to the next page (GiftVideoController kind 1 offers it):
 * it moves the pager there, smoothly, only while user input is on.
 */
public class ForwardPageCommand implements AccessibilityViewCommand {
    public final int kind;
    public final GiftVideoController provider;

    public ForwardPageCommand(int kind, GiftVideoController provider) {
        this.kind = kind;
        this.provider = provider;
    }

    /** The page step: the next page here, the previous one for BackwardPageCommand. */
    protected int step() {
        return 1;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ViewPager2 pager = (ViewPager2) view;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(pager.getCurrentItem() + step(), true);
        }
        return true;
    }
}
