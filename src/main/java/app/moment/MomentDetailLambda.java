/*
 * Two-argument callback for the moment detail screen that does one of three things by kind. Kind 0
 * starts a reply to the tapped comment. Kind 1 expands a root comment's replies and loads them
 * from a cursor. Any other kind opens an image preview of the moment's images at a given index.
 * Each kind reads the controller at call time, so it acts on the current moment and comment list.
 */
package app.moment;

import android.content.Context;
import android.view.View;

import app.inbox.MomentDetailController;
import app.task.CommonUtils;
import app.ui.DialogHelper;
import app.media.OssUrlUtils;

import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.EmptyList;

public final class MomentDetailLambda extends Lambda implements Function2 {
    public final MomentDetailController $fragment;
    public final int kind;

    public MomentDetailLambda(MomentDetailController momentDetailController, int i) {
        super(2);
        this.kind = i;
        this.$fragment = momentDetailController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        List emptyList;
        Unit unit = Unit.INSTANCE;
        MomentDetailController momentDetailController = this.$fragment;
        switch (this.kind) {
            case 0:
                View cell = (View) p1;
                CommentDto comment = (CommentDto) p2;
                // The tapped view is only null-checked; the reply depends on the comment alone.
                Intrinsics.checkNotNullParameter(cell, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(comment, "comment");
                momentDetailController.replyTo(comment);
                return unit;
            case 1:
                String rootId = (String) p1;
                String cursor = (String) p2;
                Intrinsics.checkNotNullParameter(rootId, "rootId");
                Intrinsics.checkNotNullParameter(cursor, "cursor");
                // The reply load is launched only when setRepliesExpanded(rootId, true) returns
                // true; a false result starts nothing.
                if (((CommentListAdapter) momentDetailController.getCommentHolder()).setRepliesExpanded(rootId, true)) {
                    // The load runs as a coroutine launched with the default start from the
                    // fragment's view lifecycle, carrying the controller, root ID and cursor.
                    BuildersKt.launch(CommonUtils.requireViewLifecycle(momentDetailController.fragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommentRepliesLoader(momentDetailController, rootId, cursor, null));
                }
                return unit;
            default:
                View cell2 = (View) p1;
                int intValue = ((Number) p2).intValue();
                Intrinsics.checkNotNullParameter(cell2, "cell");
                MomentDto momentDto = (MomentDto) momentDetailController.getMoment();
                // A missing moment or a null key list becomes an empty list, so the loop below
                // adds nothing.
                if (momentDto == null || (emptyList = momentDto.getImageKeys()) == null) {
                    emptyList = EmptyList.INSTANCE;
                }
                Iterable iterable = emptyList;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    // Keys that normalizeUrl maps to null are left out; for example, with keys a,
                    // b, c where b normalizes to null, the list passed on is a, c.
                    String strNormalizeUrl = OssUrlUtils.normalizeUrl((String) it.next());
                    if (strNormalizeUrl != null) {
                        arrayList.add(strNormalizeUrl);
                    }
                }
                // requireContext throws if the fragment is not attached, so this path expects a
                // live screen.
                Context context = momentDetailController.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // The preview gets the index, the fragment's context, the tapped cell and the
                // normalized URLs.
                DialogHelper.showImagePreview(intValue, context, cell2, arrayList);
                return unit;
        }
    }
}
