package anim;

import android.view.View;
import android.view.animation.Animation;

import app.face.callback.FaceVerifyController;
import face.verify.handler.FaceMessageHandler;

/**
 * End of a face-capture fade, picked by kind: 2 is the blur image fading out once the camera
 * preview begins (target a FaceMessageHandler of a FaceVerifyController); the faded view is hidden.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 2) {
            FaceVerifyController controller = (FaceVerifyController) ((FaceMessageHandler) target).target;
            View blurView = controller.blurImageView;
            if (blurView != null) {
                blurView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
