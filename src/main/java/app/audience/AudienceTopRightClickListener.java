/*
 * Click listener for AudienceTopRightView buttons: kind 0 runs the view's e callback and any other
 * kind runs its f callback, both read at click time.
 */
package app.audience;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceTopRightView;

import kotlin.jvm.functions.Function0;

public final class AudienceTopRightClickListener implements View.OnClickListener {
    public final int kind;
    public final AudienceTopRightView topRightView;

    public AudienceTopRightClickListener(AudienceTopRightView audienceTopRightView, int kind) {
        this.kind = kind;
        this.topRightView = audienceTopRightView;
    }

    @Override
    public final void onClick(View view) {
        AudienceTopRightView topRightView = this.topRightView;
        switch (this.kind) {
            case 0: {
                int unused = AudienceTopRightView.g;
                Intrinsics.checkNotNullParameter(topRightView, "");
                Function0 callback = topRightView.e;
                // A callback left null makes the click do nothing and raises no error.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
            default: {
                int unused = AudienceTopRightView.g;
                Intrinsics.checkNotNullParameter(topRightView, "");
                // Same null handling as kind 0, applied to f.
                Function0 callback2 = topRightView.f;
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            }
        }
    }
}
