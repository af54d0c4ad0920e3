package fragments;

import androidx.fragment.app.Fragment;

/** A fragment that hosts a page and is named in its dispatcher's description. */
public class HostFragment extends Fragment {
}
