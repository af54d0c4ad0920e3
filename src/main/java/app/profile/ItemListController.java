/*
 * Drives a DressMallView that lists dress items for one category at a time. The constructor wires
 * the view's callbacks back into this controller through SelectionLambda and DeferredAction.
 * reload starts a LoadDressTask coroutine in the fragment's view lifecycle scope, and renderPage
 * shows the first pageSize entries of items.
 */
package app.profile;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import ui.home.DesignPageFragment;

public final class ItemListController {
    public final DressMallView view;
    public final DesignPageFragment fragment;
    public final Function0 viewModel;
    public DressCategory category;
    public Job loadJob;
    public Job itemJob;
    public Object items;
    public int pageSize;
    /**
     * Incremented by every reload and captured into the task, so each launched LoadDressTask holds
     * a number that no earlier task holds.
     */
    public int generation;

    public ItemListController(DesignPageFragment designPageFragment, Function0 dressViewModel) {
        this.fragment = designPageFragment;
        this.viewModel = dressViewModel;
        // requireContext throws if the fragment is not attached, so the controller must be built
        // while it is.
        Context context = designPageFragment.requireContext();
        this.view = new DressMallView(context);
        this.category = DressCategory.FRAME;
        this.items = EmptyList.INSTANCE;
        this.pageSize = 9;
        this.view.setOnCategory(new SelectionLambda(this, 0));
        this.view.setOnRetry(new DeferredAction(this, 0));
        this.view.setOnMore(new DeferredAction(this, 1));
        this.view.setOnMall(new DeferredAction(this, 2));
        this.view.setOnItem(new SelectionLambda(this, 1));
    }

    public static final void renderPage(ItemListController itemListController) {
        // Example: with 12 items and pageSize 9, 9 are shown and hasMore is true; with exactly 9
        // items, hasMore is false. items must hold a List.
        List list = CollectionsKt.take((Iterable) itemListController.items, itemListController.pageSize);
        boolean hasMore = ((List) itemListController.items).size() > itemListController.pageSize;
        itemListController.view.render(list, false, false, hasMore);
    }

    public final void reload() {
        ++this.generation;
        Job job = this.loadJob;
        if (job != null) {
            // The previous load is cancelled before the new one starts.
            job.cancel((CancellationException) null);
        }
        int n = this.generation;
        DressCategory dressCategory = this.category;
        // The page size goes back to 9 and the items are emptied before the load, so the view
        // shows an empty list while the load runs.
        this.pageSize = 9;
        EmptyList emptyList = EmptyList.INSTANCE;
        this.items = emptyList;
        this.view.setCategory(dressCategory);
        this.view.render(emptyList, true, false, false);
        // getViewLifecycleOwner throws when the fragment has no view, so reload must run while the
        // view exists; the job is tied to that view's lifecycle.
        this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDressTask(this, n, dressCategory, null));
    }
}
