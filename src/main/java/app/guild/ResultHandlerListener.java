/*
 * Fragment-result callback that refreshes a guild page whenever a result arrives. It reruns
 * observeGuildAction on the view, then launches a GiftEffect coroutine that carries the search
 * results list, the loaded flag, the search input and the content area. The request key is ignored
 * and the bundle is only null-checked, so any result delivered here triggers the same refresh. The
 * coroutine runs in the fragment's view lifecycle scope and is cancelled when the view is
 * destroyed.
 */
package app.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

public final class ResultHandlerListener implements FragmentResultListener {
    public final DesignPageFragment fragment;
    public final View view;
    /**
     * The list and the flag are held by reference, so the coroutine works on the caller's own
     * objects.
     */
    public final ArrayList searchResults;
    public final BooleanRef loaded;
    public final EditText input;
    public final LinearLayout contentArea;

    public ResultHandlerListener(DesignPageFragment designPageFragment, View view, ArrayList arrayList, BooleanRef booleanRef, EditText editText, LinearLayout linearLayout) {
        this.fragment = designPageFragment;
        this.view = view;
        this.searchResults = arrayList;
        this.loaded = booleanRef;
        this.input = editText;
        this.contentArea = linearLayout;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        DesignPageFragment $fragment = this.fragment;
        View $view = this.view;
        Intrinsics.checkNotNullParameter($view, "$view");
        ArrayList $searchResults = this.searchResults;
        BooleanRef $loaded = this.loaded;
        LinearLayout $contentArea = this.contentArea;
        // The bundle must be non-null, but its contents are never read.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        GuildPageRenderer renderer = GuildPageRenderer.instance;
        // Runs synchronously before the coroutine is launched, so the observation is bound again
        // before any asynchronous work starts.
        GuildPageRenderer.observeGuildAction($fragment, $view);
        // Throws if a result arrives while the fragment has no view.
        LifecycleOwner viewLifecycleOwner = $fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GiftEffect($searchResults, $fragment, $loaded, this.input, $contentArea, null));
    }
}
