/*
 * Click listener for two tabs that share one BooleanRef. Action 0 sets the flag true and any other
 * action sets it false; both then call NoticeBanner.updateTabColors with the same two layouts, the
 * UiFactory and the flag. Because the ref is shared, a click on one tab is seen by every listener
 * and piece of code holding that ref.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class HeartbeatClickListener implements View.OnClickListener {
    /**
     * Mutable holder shared by reference; only its element is changed here.
     */
    public final BooleanRef heartbeat;
    public final LinearLayout heart;
    public final UiFactory ui;
    public final LinearLayout friends;
    public final int action;

    public HeartbeatClickListener(BooleanRef booleanRef, LinearLayout linearLayout, UiFactory uiFactory, LinearLayout linearLayout2, int action) {
        this.action = action;
        this.heartbeat = booleanRef;
        this.heart = linearLayout;
        this.ui = uiFactory;
        this.friends = linearLayout2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BooleanRef booleanRef = this.heartbeat;
                LinearLayout linearLayout = this.heart;
                UiFactory uiFactory = this.ui;
                LinearLayout linearLayout2 = this.friends;
                // Each check throws if a captured value is null, before the flag changes.
                Intrinsics.checkNotNullParameter(booleanRef, "$heartbeat");
                Intrinsics.checkNotNullParameter(linearLayout, "$heart");
                Intrinsics.checkNotNullParameter(uiFactory, "$ui");
                Intrinsics.checkNotNullParameter(linearLayout2, "$friends");
                // Written before updateTabColors so the recoloring reads the new selection.
                booleanRef.element = true;
                NoticeBanner.updateTabColors(linearLayout, uiFactory, booleanRef, linearLayout2);
                return;
            default:
                BooleanRef booleanRef2 = this.heartbeat;
                LinearLayout linearLayout3 = this.heart;
                UiFactory uiFactory2 = this.ui;
                LinearLayout linearLayout4 = this.friends;
                Intrinsics.checkNotNullParameter(booleanRef2, "$heartbeat");
                Intrinsics.checkNotNullParameter(linearLayout3, "$heart");
                Intrinsics.checkNotNullParameter(uiFactory2, "$ui");
                Intrinsics.checkNotNullParameter(linearLayout4, "$friends");
                // false marks the other tab as selected; the call is the same as in case 0 apart
                // from this value.
                booleanRef2.element = false;
                NoticeBanner.updateTabColors(linearLayout3, uiFactory2, booleanRef2, linearLayout4);
                return;
        }
    }
}
