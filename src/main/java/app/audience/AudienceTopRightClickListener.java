package app.audience;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceTopRightView;

import Ma.a_2;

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
                a_2 callback = topRightView.e;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
            default: {
                int unused = AudienceTopRightView.g;
                Intrinsics.checkNotNullParameter(topRightView, "");
                a_2 callback2 = topRightView.f;
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            }
        }
    }
}
