/*
 * A FrameLayout with two behaviours, fixed by the final mode field that the constructor sets. The
 * attribute constructors give mode 0, a plain frame layout that cancels a stored coroutine Job on
 * detach. The RelationCard constructor gives mode 1, which stacks a glow image, two avatars and a
 * frame image, forces a 2:1 size in onMeasure and places each child itself in onLayout. Placement
 * uses per-relation tables of fractions of the frame, so the layout scales with width.
 */
package app.dispatch.tasks;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.lantaren.action.RelationCard;
import app.lantaren.action.RelationType;

import com.brinobex.voice.R;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;

public final class RelationView extends FrameLayout {
    /**
     * Never changes after construction; onMeasure, onLayout and onDetachedFromWindow all switch on
     * it.
     */
    public final int mode;
    // Mode 0: data holds the running job, data3 the list adapter.
    // Mode 1: data holds the RelationCard, data2 the glow image, data3 the frame image.
    public Object data;
    public Object data2;
    public Object data3;

    public RelationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mode = 0;
    }

    /** Mode 0: the room's background music, which the play job follows. */
    public music.MusicService getBgmStore() {
        // In mode 1, data2 holds the glow ImageView, so this cast throws there.
        return (music.MusicService) this.data2;
    }

    public void setBgmStore(music.MusicService bgmStore) {
        this.data2 = bgmStore;
    }

    /** Mode 0: the music list adapter. */
    public Object getFrameImage() {
        return this.data3;
    }

    public void setFrameImage(Object adapter) {
        this.data3 = adapter;
    }

    @Override
    public void onDetachedFromWindow() {
        switch (this.mode) {
            case 1:
                super.onDetachedFromWindow();
                return;
            default:
                // A mode 0 view with no stored job skips the cancel; one with a job cancels it
                // before detaching.
                Job job = (Job) this.data;
                if (job != null) {
                    job.cancel(null);
                }
                super.onDetachedFromWindow();
                return;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (this.mode) {
            case 0:
                super.onLayout(changed, left, top, right, bottom);
                return;
            default:
                ImageView imageView = (ImageView) this.data2;
                // The glow is a width-sized square centred vertically: in a 400x200 view, top =
                // -100 and bottom = 300, so the glow overflows, which the constructor's disabled
                // clipping lets show.
                int imageTop = (getHeight() - getWidth()) / 2;
                int imageBottom = (getWidth() + getHeight()) / 2;
                imageView.layout(0, imageTop, getWidth(), imageBottom);
                // The frame is 81% of the width and centred: width 400 with a BESTIE card gives
                // frameWidth 324, frameHeight about 192.9, and offsets of 38 and about 3.6.
                float frameWidth = getWidth() * 0.81f;
                float frameHeight = getRatio(((RelationCard) this.data).relation) * frameWidth;
                float horizontalOffset = (getWidth() - frameWidth) / 2f;
                float verticalOffset = (getHeight() - frameHeight) / 2f;
                ((ImageView) this.data3).layout((int) horizontalOffset, (int) verticalOffset, (int) (horizontalOffset + frameWidth), (int) (verticalOffset + frameHeight));
                ((ImageView) this.data3).setScaleType(ImageView.ScaleType.MATRIX);
                // The MATRIX scale type above replaces the constructor's FIT_XY so that
                // setImageMatrix takes effect. The crop scales the drawable to fractions of the
                // frame and shifts it, so {0,0,1,1} fills the frame exactly.
                float[] imageMatrixValues = getCrop(((RelationCard) this.data).relation);
                Drawable drawable = ((ImageView) this.data3).getDrawable();
                // Without a drawable no matrix is set, which also avoids dividing by its intrinsic
                // size.
                if (drawable != null) {
                    Matrix matrix = new Matrix();
                    matrix.setScale((imageMatrixValues[2] * frameWidth) / drawable.getIntrinsicWidth(),
                            (imageMatrixValues[3] * frameHeight) / drawable.getIntrinsicHeight());
                    matrix.postTranslate(imageMatrixValues[0] * frameWidth,
                            imageMatrixValues[1] * frameHeight);
                    ((ImageView) this.data3).setImageMatrix(matrix);
                }
                float[] avatarPositions = getAvatarPositions(((RelationCard) this.data).relation);
                float avatarSize = avatarPositions[3] * frameWidth;
                int index = 0;
                // Index 0 is avatar A with the first x fraction, and index 1 is avatar B with the
                // second; both share y and size. With the default table and frameWidth 324, size
                // is about 76.7 and A is centred near x 148.4.
                for (Object avatar : CollectionsKt.listOf(new ImageView[]{((RelationCard) this.data).getAvatarA(),
                        ((RelationCard) this.data).getAvatarB()})) {
                    ImageView avatarView = (ImageView) avatar;
                    float centerX = avatarPositions[index] * frameWidth + horizontalOffset;
                    float centerY = avatarPositions[2] * frameHeight + verticalOffset;
                    avatarView.layout((int) (centerX - (avatarSize / 2f)),
                            (int) (centerY - (avatarSize / 2f)),
                            (int) (centerX + (avatarSize / 2f)),
                            (int) (centerY + (avatarSize / 2f)));
                    index++;
                }
                return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.mode) {
            case 0:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            default:
                int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                // The height spec is ignored: a width of 400 gives height 200, and children are
                // measured at exactly that full size, though onLayout then places them itself.
                setMeasuredDimension(measuredWidth, (int) (measuredWidth * 0.5f));
                int childCount = getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = getChildAt(index);
                    child.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                return;
        }
    }

    public RelationView(Context context, RelationCard data) {
        super(context);
        this.mode = 1;
        this.data = data;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.relation_glow);
        imageView.setAlpha(0.6f);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.data2 = imageView;
        ImageView frameView = new ImageView(context);
        frameView.setImageResource(data.relation.frameRes);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.data3 = frameView;
        // Clipping is off so the glow, laid out taller than this view, is not cut to this view's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // Views are added as glow, avatar A, avatar B, frame, and draw in that order, so the frame
        // image covers the avatars.
        addView((View) this.data2);
        addView(data.getAvatarA());
        addView(data.getAvatarB());
        addView((View) this.data3);
    }

    // {translate x, translate y, scale x, scale y} of the frame image, as fractions of the frame size.
    private final float[] getCrop(RelationType type) {
        // Only ordinals 3 and 4 get an inset crop; every other type fills the frame.
        return switch (type.ordinal()) {
            case 3 -> new float[]{0.0571f, 0.0057f, 0.891f, 1.0543f};
            case 4 -> new float[]{0.0801f, 0.0239f, 0.8405f, 0.9946f};
            default -> new float[]{0.0f, 0.0f, 1.0f, 1.0f};
        };
    }

    // {center x of avatar A, center x of avatar B, center y, avatar size}, as fractions of the frame size.
    private final float[] getAvatarPositions(RelationType type) {
        return switch (type.ordinal()) {
            case 1 -> new float[]{0.35119048f, 0.64880955f, 0.67f, 0.21428572f};
            case 2 -> new float[]{0.32957748f, 0.66760564f, 0.65f, 0.22535211f};
            case 3 -> new float[]{0.36056337f, 0.63661975f, 0.65f, 0.2140845f};
            case 4 -> new float[]{0.36256686f, 0.6358289f, 0.63744074f, 0.20320855f};
            default -> new float[]{0.34084508f, 0.65633804f, 0.645f, 0.23661971f};
        };
    }

    // Frame height relative to frame width.
    private final float getRatio(RelationType type) {
        // BESTIE and LOVER have their own ratios; all other types share 0.5633803, a frame about
        // 56% as tall as it is wide.
        if (type == RelationType.BESTIE) {
            return 0.5952381f;
        }
        return type == RelationType.LOVER ? 0.56417114f : 0.5633803f;
    }

}
