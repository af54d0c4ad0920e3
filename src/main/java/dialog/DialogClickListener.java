package dialog;

import androidx.fragment.app.Fragment;

/**
 * A page that app.util2.AppUtils.addFragment puts into the activity's fragment_container, on the back
 * stack under its tag.
 */
public class DialogClickListener extends Fragment {
}
