/*
 * Pages a list of NewbieView items into a MultiTypeAdapter. loadNextPage launches a coroutine job
 * for the current page, guarded by the loading and ended flags. reload bumps generation, clears
 * the list and starts again from page 0. updateEmptyView shows or hides the empty text depending
 * on whether any items are loaded.
 */
package app.moment;

import com.brinobex.voice.core.network.NewbieView;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinobex.voice.R;

import java.util.ArrayList;

import app.guild.MultiTypeAdapter;
import ui.home.DesignPageFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CommentsController {
   public int page;
   public boolean loading;
   public boolean ended;
   /**
    * Incremented by reload; each load captures the current value as a snapshot and passes it to
    * the page job.
    */
   public int generation;
   public final DesignPageFragment owner;
   public final View view;
   public final ArrayList<NewbieView> items;
   public final MultiTypeAdapter adapter;

   public CommentsController(DesignPageFragment owner, View view) {
      super();
      this.owner = owner;
      this.view = view;
      this.items = new ArrayList<>();
      this.adapter = new MultiTypeAdapter(4, this);
   }

   public static final void updateEmptyView(CommentsController controller, boolean error) {
      TextView tv = (TextView)controller.view.findViewById(R.id.view_empty);
      if(tv != null) {
         if(!controller.items.isEmpty()) {
            tv.setVisibility(View.GONE);
         } else {
            tv.setVisibility(View.VISIBLE);
            // When error is true the text offers a retry; otherwise the plain empty-state text is
            // shown.
            tv.setText(error?"加载失败，点这里重试":"暂无新人推荐");
         }

      }
   }

   public final void loadNextPage() {
      // A call while a page is loading, or after the last page, does nothing.
      if(!this.loading && !this.ended) {
         this.loading = true;
         int snapshot = this.generation;
         int page = this.page;
         SwipeRefreshLayout refresher = (SwipeRefreshLayout)this.view.findViewById(R.id.swipe_refresh);
         // The pull-to-refresh spinner is shown only for the first page.
         if(page == 0 && refresher != null) {
            refresher.setRefreshing(true);
         }

         BuildersKt.launch(app.task.CommonUtils.requireViewLifecycle(this.owner, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNewbiesPage(this, page, snapshot, refresher, null));
      }
   }

   public final void reload() {
      ++this.generation;
      this.page = 0;
      this.ended = false;
      // loading is cleared so the following loadNextPage is not blocked by a request started
      // before the reload.
      this.loading = false;
      this.items.clear();
      // Clearing and notifying happen before the new load, so the old rows disappear at once.
      this.adapter.notifyDataSetChanged();
      this.loadNextPage();
   }
}
