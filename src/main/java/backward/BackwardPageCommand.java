package backward;

import app.gift.video.GiftVideoController;
import forward.ForwardPageCommand;

/**
 * The pager's accessibility page action to the previous page (GiftVideoController kind 1 offers it):
 * it moves the pager there, smoothly, only while user input is on.
 */
public final class BackwardPageCommand extends ForwardPageCommand {
    public BackwardPageCommand(int kind, GiftVideoController provider) {
        super(kind, provider);
    }

    @Override
    protected int step() {
        return -1;
    }
}
