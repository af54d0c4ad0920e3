/*
 * A callback that takes a list of path strings, wraps each one as a Proof with remote set to
 * false, and appends them to the shared items list. It then calls ProofTiles.render with the
 * scale, layout, fragment and the whole list. Both variant branches run the same steps, so variant
 * does not change the result. items is changed in place, so its owner sees the additions, and
 * render receives the full list built up so far, not only the new paths.
 */
package app.talent;

import android.widget.LinearLayout;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.ss.android.melrevan.miniapplog.a_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.Fragment;

public final class PathListAction extends Lambda implements Function1 {
    public final int variant;
    public final List items;
    public final LinearLayout layout;
    public final float scale;
    public final Fragment manager;

    public PathListAction(float scale, int variant, LinearLayout layout, Fragment manager, List items) {
        // Arity 1 matches the single paths argument that invoke receives.
        super(1);
        this.variant = variant;
        this.items = items;
        this.layout = layout;
        this.scale = scale;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                List paths = (List) obj;
                Intrinsics.checkNotNullParameter(paths, "paths");
                Iterable iterable = paths;
                // The new list is pre-sized to the input's size when it is a Collection, or 10
                // otherwise. An empty input adds nothing but still triggers a render.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Object obj2 : iterable) {
                    // Each element is cast to String, so a non-String entry throws
                    // ClassCastException before anything is appended.
                    arrayList.add(new Proof((String) obj2, false));
                }
                // The proofs are added only after the whole input has converted, so a failing
                // element leaves items unchanged.
                this.items.addAll(arrayList);
                ProofTiles.render(this.scale, this.layout, this.manager, this.items);
                return Unit.INSTANCE;
            default:
                List paths2 = (List) obj;
                Intrinsics.checkNotNullParameter(paths2, "paths");
                Iterable iterable2 = paths2;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Object obj3 : iterable2) {
                    arrayList2.add(new Proof((String) obj3, false));
                }
                this.items.addAll(arrayList2);
                ProofTiles.render(this.scale, this.layout, this.manager, this.items);
                return Unit.INSTANCE;
        }
    }
}
