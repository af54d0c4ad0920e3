package app.tasks;

import com.luck.picture.lib.widget.TitleBar;

/**
 * The album page as its folder list sees it (AlbumDropdownPopup's status callback target): the
 * title bar whose arrow turns down while the list is open and back when it closes.
 */
public class ArrowTarget {
    public TitleBar panel;

    public ArrowTarget(TitleBar panel) {
        this.panel = panel;
    }
}
