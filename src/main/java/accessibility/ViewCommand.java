package accessibility;

import android.view.View;

/** An accessibility action on a view: moves a pager one page back, and says whether it ran. */
public interface ViewCommand {
    boolean goToPreviousPage(View view);
}
