/*
 * A FrameLayout whose lifecycle hooks act on a target object chosen by an integer kind. Kind 0
 * publishes its BeautyHolder in LoginStep while attached and starts a beauty resource check. Kind
 * 1 forwards configuration changes to a GuideOverlay, kind 2 re-lays out a NobleTierPanel carousel
 * after size changes, and kind 3 sets an ImageView's width from the height spec. Every override
 * calls the super method for every kind, so other kinds act as a plain FrameLayout. The target is
 * cast without checks, so its type must match the kind.
 */
package app.beauty;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.gift2.NobleTierPanel;
import app.guide.GuideOverlay;
import logging.Logger2;

public final class BeautyContainerView extends FrameLayout {
    /**
     * Selects which hook acts on target; the two-argument constructors fix it at 0 or 2.
     */
    public final int kind;
    public final Object target;

    public BeautyContainerView(Object target, Context context, int kind) {
        super(context);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAttachedToWindow() {
        switch (this.kind) {
            case 0:
                {
                    super.onAttachedToWindow();
                    Logger2 logger = LoginStep.logger;
                    // Publishes the attached holder so code reading LoginStep.holderRef, such as
                    // ToastRunnable kind 0, can reach this container; the weak reference does not
                    // keep the view alive.
                    LoginStep.holderRef = new WeakReference<>((BeautyHolder) this.target);
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // The kind 1 adapter calls initBeautyKit with this context when the check
                    // returns errCode 0, so each attach can restart the check-then-init chain.
                    LoginStep.checkBeautyResource(context, new ServiceCallbackAdapter(1, context));
                    return;
                }
            default:
                super.onAttachedToWindow();
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkParameterIsNotNull(configuration, "newConfig");
                super.onConfigurationChanged(configuration);
                ((GuideOverlay) this.target).onConfigurationChanged(configuration);
                return;
            default:
                super.onConfigurationChanged(configuration);
                return;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (this.kind) {
            case 0:
                {
                    super.onDetachedFromWindow();
                    Logger2 logger = LoginStep.logger;
                    // An empty weak reference is stored rather than null, so readers see get()
                    // return null after detach.
                    LoginStep.holderRef = new WeakReference<>(null);
                    return;
                }
            default:
                super.onDetachedFromWindow();
                return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.kind) {
            case 3:
                ((ImageView) this.target).getLayoutParams().width = View.MeasureSpec.getSize(heightMeasureSpec);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        switch (this.kind) {
            case 2:
                super.onSizeChanged(i, i2, i3, i4);
                ((NobleTierPanel) this.target).layoutCarousel();
                return;
            default:
                super.onSizeChanged(i, i2, i3, i4);
                return;
        }
    }

    /**
     * Creates a kind 0 container that owns a fresh BeautyHolder pointing back at itself;
     * BeautyPopover uses this form.
     */
    public BeautyContainerView(Context context) {
        super(context);
        this.kind = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        this.target = new BeautyHolder(this);
    }

    /**
     * Creates a kind 2 container whose size changes drive the given panel's carousel layout.
     */
    public BeautyContainerView(Context context, NobleTierPanel nobleTierPanel) {
        super(context);
        this.kind = 2;
        this.target = nobleTierPanel;
    }
}
