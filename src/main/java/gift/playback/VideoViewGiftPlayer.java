package gift.playback;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.face.state.ApiClient;
import app.face.state.LantaRenHelper;
import app.media.CompletionDispatcher;
import app.moment.SwitchLambda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.ResultKt;

/**
 * Fallback gift player built on a VideoView. The Object fields hold different types depending on
 * the constructor: the second one stores a LantaRenHelper in mediaPlayer and an lb.a_2 in
 * videoView.
 */
public final class VideoViewGiftPlayer implements PlaybackController {
    public boolean muted;
    public final Object context;
    public final Object videoView;
    public Object mediaPlayer;
    public boolean cancelled;

    public VideoViewGiftPlayer(SizedFrameLayout sizedFrameLayout, File file, boolean muted, CompletionTimer completionTimer, ApiClient callback) {
        this.muted = muted;
        this.context = callback;
        View view = new VideoView(sizedFrameLayout.getContext());
        view.setClickable(false);
        view.setFocusable(false);
        this.videoView = view;
        // The view fills the layout (MATCH_PARENT) and centers the video (gravity 17, CENTER).
        sizedFrameLayout.addView((View) this.videoView, new FrameLayout.LayoutParams(-1, -1, 17));
        ((VideoView) this.videoView).setOnPreparedListener(new PreparedListener(0, this, completionTimer));
        ((VideoView) this.videoView).setOnCompletionListener(new CompletionDispatcher(2, this));
        ((VideoView) this.videoView).setOnErrorListener(new MediaErrorListener(1, this));
        ((VideoView) this.videoView).setVideoPath(file.getAbsolutePath());
    }

    /**
     * Depth-first pre-order: each node is added before its children. A null child list ends the
     * branch, and recursion depth equals tree depth.
     */
    public static void collectRecursive(Object value, ArrayList list, SwitchLambda childrenSelector) {
        list.add(value);
        Iterable children = (Iterable) childrenSelector.invoke(value);
        if (children != null) {
            for (Object element : children) {
                collectRecursive(element, list, childrenSelector);
            }
        }
    }

    // Nullability implied by a type parameter's upper bounds, or null when it cannot be derived
    public static sb.h_2 resolveUpperBoundNullability(app.lantaren.constants.T typeParameter) {
        // Only pb.D_2 parameters are handled; any other type gives null.
        if (!(typeParameter instanceof pb.D_2)) {
            return null;
        }
        List upperBounds = typeParameter.getUpperBounds();
        Iterable<Ub.d_2> iterable = (Iterable<Ub.d_2>) upperBounds;
        for (Ub.d_2 bound : iterable) {
            // Only the first bound that fails Sb.g.B is examined, because the method returns from
            // inside the loop. If every bound passes, the result is null.
            if (!Sb.g.B(bound)) {
                List bounds;
                boolean hasKnownNullability = false;
                for (Ub.d_2 candidate : iterable) {
                    if (nullabilityOf(candidate) != null) {
                        hasKnownNullability = true;
                        break;
                    }
                }
                // The original bounds are kept if any of them has a nullability per nullabilityOf.
                // Otherwise the non-null results of Rb.c_2.e replace them.
                if (hasKnownNullability) {
                    bounds = upperBounds;
                } else {
                    boolean hasEnhancedBound = false;
                    for (Ub.d_2 candidate : iterable) {
                        if (Rb.c_2.e((Rb.v_2) candidate) != null) {
                            hasEnhancedBound = true;
                            break;
                        }
                    }
                    // Neither source yields anything, so no nullability is derived.
                    if (!hasEnhancedBound) {
                        return null;
                    }
                    ArrayList enhancedBounds = new ArrayList<>();
                    for (Ub.d_2 candidate : iterable) {
                        Rb.v_2 enhanced = Rb.c_2.e((Rb.v_2) candidate);
                        if (enhanced != null) {
                            enhancedBounds.add(enhanced);
                        }
                    }
                    bounds = enhancedBounds;
                }
                // Not null as soon as one bound is not nullable
                sb.g nullability = sb.g.NULLABLE;
                for (Object item : (Iterable) bounds) {
                    if (!Sb.g.H((Ub.d_2) item)) {
                        nullability = sb.g.NOT_NULL;
                        break;
                    }
                }
                // The flag is true only when the replacement list was built, since this is a
                // reference comparison.
                return new sb.h_2(nullability, bounds != upperBounds);
            }
        }
        return null;
    }

    /**
     * Returns null when the type's classifier is not a cb.e_2.
     */
    public static Ab.e_2 classDescriptorOf(Rb.z_2 type) {
        Tb.i typeContext = Rb.Z_2.a;
        cb.h_2 classifier = type.z0().n();
        cb.e_2 classDescriptor;
        if (classifier instanceof cb.e_2) {
            classDescriptor = (cb.e_2) classifier;
        } else {
            classDescriptor = null;
        }
        return classDescriptor != null ? Db.e_2.g(classDescriptor) : null;
    }

    /**
     * NULLABLE wins when the first check holds, and NOT_NULL applies when the second check fails;
     * otherwise the result is null.
     */
    public static sb.g nullabilityOf(Ub.d_2 type) {
        Sb.e_2 typeSystem = Sb.e_2.b;
        return Sb.g.F(typeSystem.z(type)) ? sb.g.NULLABLE : !Sb.g.F(typeSystem.I(type)) ? sb.g.NOT_NULL : null;
    }

    @Override // gift.playback.PlaybackController
    public void setMuted(boolean muted) {
        this.muted = muted;
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    @Override // gift.playback.PlaybackController
    public void cancel() {
        // Repeated calls do nothing.
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        VideoView view = (VideoView) this.videoView;
        // Listeners are cleared first so stopPlayback sends no prepare, completion or error
        // callbacks into a cancelled player.
        view.setOnPreparedListener(null);
        view.setOnCompletionListener(null);
        view.setOnErrorListener(null);
        MediaPlayer mediaPlayer = (MediaPlayer) this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(null);
        }
        view.stopPlayback();
        // Dropped so later setMuted calls touch nothing.
        this.mediaPlayer = null;
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            // Detaches the view from whatever layout holds it.
            viewGroup.removeView(view);
        }
    }

    /**
     * Requires an instance from the second constructor, where mediaPlayer holds a LantaRenHelper.
     * Returns the root and all nested components in pre-order.
     */
    public ArrayList typeComponents(Ub.d_2 type) {
        LantaRenHelper containerContext = (LantaRenHelper) this.mediaPlayer;
        lb.u_2 defaults = (lb.u_2) ((Lazy) containerContext.lazyDefaults).getValue();
        ob.a_2 components = (ob.a_2) containerContext.components;
        db.h_2 annotations = ((Rb.v_2) type).e();
        lb.u_2 qualifiers = components.q.b(defaults, annotations);
        sb.a_2 root = new sb.a_2(type, qualifiers, null);
        SwitchLambda childrenSelector = new SwitchLambda(26, this);
        // A capacity of 1 fits the root, which is always added.
        ArrayList output = new ArrayList<>(1);
        collectRecursive(root, output, childrenSelector);
        return output;
    }

    /**
     * Stores values of other types in the same fields; see the class comment.
     */
    public VideoViewGiftPlayer(cb.l_2 owner, boolean muted, LantaRenHelper containerContext, lb.a_2 annotationOwner, boolean cancelled) {
        this.context = owner;
        this.muted = muted;
        this.mediaPlayer = containerContext;
        this.videoView = annotationOwner;
        this.cancelled = cancelled;
    }
}
