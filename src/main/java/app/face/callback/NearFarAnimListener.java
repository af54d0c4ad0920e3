/*
 * Keeps the near/far mask animation's end state in step with the fragment. When the animator ends,
 * the target value becomes the fragment's current mask value before the face region is recomputed
 * from the main scan size and passed to the fragment's callback. On Android a cancelled animation
 * still receives onAnimationEnd, so the mask value jumps to endValue even then. Start and end are
 * logged with the mask values.
 */
package app.face.callback;

import android.animation.Animator;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.toyger.NearFarFaceShowFragment;

/**
 * 近/远景脸 mask region 过渡动画的 4 个回调：
 * <ul>
 *   <li>{@code onAnimationCancel(a)}：空方法。</li>
 *   <li>{@code onAnimationEnd(a)}：动画结束 → 把最终值写到 fragment.currentMaskAnimValue，
 *       通知 mDTCallBack.onFaceRegionChange(...)，记埋点"currentMaskAnimValue = N"。</li>
 *   <li>{@code onAnimationRepeat(a)}：空方法。</li>
 *   <li>{@code onAnimationStart(a)}：记埋点"currentMaskAnimValue=N, endValue=M"。</li>
 * </ul>
 */
public final class NearFarAnimListener implements Animator.AnimatorListener {

    public final NearFarFaceShowFragment fragment;
    /**
     * Target mask value the animation runs to; written into the fragment when it ends.
     */
    public final float endValue;

    public NearFarAnimListener(NearFarFaceShowFragment fragment, float endValue) {
        this.fragment = fragment;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Written before the region is computed and logged, so the end event records endValue.
        fragment.currentMaskAnimValue = endValue;

        IDTFragment.IDTCallBack callBack = fragment.mDTCallBack;
        // The callback is optional; when it is null, the region is not computed but the end is
        // still logged.
        if (callBack != null) {
            callBack.onFaceRegionChange(fragment.getFaceRegion(fragment.mainScanWidth, fragment.mainScanHeight));
        }

        RecordService.getInstance().recordEvent(2, "nearFarAnimEnd",
                "currentMaskAnimValue", String.valueOf(fragment.currentMaskAnimValue));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RecordService.getInstance().recordEvent(2, "nearFarAnimStart",
                "currentMaskAnimValue", String.valueOf(fragment.currentMaskAnimValue),
                "endValue", String.valueOf(endValue));
    }
}
