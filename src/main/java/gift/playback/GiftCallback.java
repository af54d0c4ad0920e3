/*
 * Single Function1 whose behaviour is picked by kind, with each branch writing to or reading from
 * one ObjectRef that its creator also holds. Kind 0 reads a protobuf message and decodes its field
 * 2 into the ref as MovieParams. Kinds 1 and 2 store the incoming string in the ref. Any other
 * kind treats the ref as a ShortVideoController and pushes a VideoState's like, comment and follow
 * values into its adapter. Every branch returns Unit, and anything thrown leaves unchanged through
 * rethrow.
 */
package gift.playback;

import androidx.recyclerview.widget.RecyclerView;

import app.lantaren.video.ShortVideoAdapter;
import app.lantaren.video.ShortVideoController;
import app.lantaren.video.ShortVideoItem;
import app.lantaren.video.VideoState;
import com.opensource.svgaplayer.proto.MovieParams;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class GiftCallback extends Lambda implements Function1 {
    public final int kind;
    /**
     * Shared with the code that built this lambda, which reads the result back from element; what
     * element holds depends on kind.
     */
    public final ObjectRef pagerRef;

    public GiftCallback(ObjectRef objectRef, int kind) {
        super(1);
        this.kind = kind;
        this.pagerRef = objectRef;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0:
                    ProtoReader protoReader = (ProtoReader) obj;
                    // The token from beginMessage must be passed to endMessage once nextTag
                    // reports -1, which closes the message before Unit is returned.
                    long beginMessage = protoReader.beginMessage();
                    while (true) {
                        int nextTag = protoReader.nextTag();
                        if (nextTag == -1) {
                            protoReader.endMessage(beginMessage);
                            return unit;
                        }
                        // Tags other than 2 are skipped, so unknown fields don't stop decoding.
                        if (nextTag != 2) {
                            protoReader.skip();
                        } else {
                            ObjectRef objectRef = this.pagerRef;
                            // Field 2 may appear at most once: a second occurrence finds element
                            // already set and fails with IllegalStateException.
                            if (objectRef.element != null) {
                                throw new IllegalStateException("Check failed.");
                            }
                            objectRef.element = MovieParams.ADAPTER.decode(protoReader);
                        }
                    }
                case 1:
                    String str = (String) obj;
                    this.pagerRef.element = str;
                    return unit;
                case 2:
                    String str2 = (String) obj;
                    this.pagerRef.element = str2;
                    return unit;
                default:
                    // Requires pagerRef.element to be a non-null ShortVideoController; the casts
                    // and dereferences below assume it.
                    VideoState shortVideoState = (VideoState) obj;
                    ShortVideoController shortVideoController = (ShortVideoController) this.pagerRef.element;
                    String videoId = shortVideoState.getVideoId();
                    shortVideoController.adapter.updateLikeState(shortVideoState.getLikeCount(), videoId, shortVideoState.getLiked());
                    ((ShortVideoController) this.pagerRef.element).updateCommentCount(shortVideoState.getCommentCount(), videoId);
                    ShortVideoAdapter shortVideoAdapter = ((ShortVideoController) this.pagerRef.element).adapter;
                    ArrayList arrayList = shortVideoAdapter.items;
                    // Linear search for the first item whose videoId equals the state's. i ends at
                    // its index, or -1 when nothing matches; e.g. items with ids [a, b, c] and id
                    // b give 1.
                    Iterator it = arrayList.iterator();
                    int i = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            i = -1;
                            break;
                        } else if (Intrinsics.areEqual(((ShortVideoItem) it.next()).videoId, videoId)) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (i >= 0) {
                        // The list slot is replaced with a copy built by ShortVideoItem.copy from
                        // the old item and the state's followed value, rather than changed in
                        // place.
                        arrayList.set(i, ShortVideoItem.copy((ShortVideoItem) arrayList.get(i), 0, 0, false, shortVideoState.getFollowed(), 32703));
                        RecyclerView recyclerView = shortVideoAdapter.recyclerView;
                        if (recyclerView != null) {
                            recyclerView.findViewHolderForAdapterPosition(i);
                        }
                    }
                    return unit;
            }
        } catch (Throwable error) {
            // rethrow throws the same Throwable object, so callers see the original exception
            // type, checked ones included.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions (such as ProtoReader's IOException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
