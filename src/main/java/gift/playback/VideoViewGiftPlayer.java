/*
 * Two unrelated roles share this class. Built by the first constructor, it is a PlaybackController
 * that plays a gift file through a VideoView: PreparedListener starts playback and installs
 * InfoListener, which fires the completion timer on the first rendered frame, and cancel detaches
 * everything and removes the view. Built by the second constructor, it serves Kotlin
 * type-enhancement helpers: typeComponents merges default type qualifiers for a type and walks it
 * with collectRecursive, while the static helpers derive nullability from flexible types and type
 * parameter bounds. PreparedListener and InfoListener both check cancelled and stop acting once it
 * is set.
 */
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
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifierWithMigrationStatus;
import kotlin.Triple;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/**
 * Fallback gift player built on a VideoView. The Object fields hold different types depending on
 * the constructor: the second one stores a LantaRenHelper in mediaPlayer and an AnnotationQualifierApplicabilityType in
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
        // context holds the ApiClient callback here, and the Annotated owner in the second
        // constructor.
        this.context = callback;
        View view = new VideoView(sizedFrameLayout.getContext());
        view.setClickable(false);
        view.setFocusable(false);
        this.videoView = view;
        sizedFrameLayout.addView((View) this.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17));
        ((VideoView) this.videoView).setOnPreparedListener(new PreparedListener(0, this, completionTimer));
        ((VideoView) this.videoView).setOnCompletionListener(new CompletionDispatcher(2, this));
        ((VideoView) this.videoView).setOnErrorListener(new MediaErrorListener(1, this));
        ((VideoView) this.videoView).setVideoPath(file.getAbsolutePath());
    }

    /**
     * Pre-order walk: value is added before its children, and a null child list from
     * childrenSelector marks a leaf. E.g. a root with children [a, b], where a has child c, gives
     * [root, a, c, b]. Recursion depth equals the tree's depth.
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
    public static NullabilityQualifierWithMigrationStatus resolveUpperBoundNullability(TypeParameterDescriptor typeParameter) {
        // Only LazyJavaTypeParameterDescriptor parameters are handled; any other type gives null.
        if (!(typeParameter instanceof LazyJavaTypeParameterDescriptor)) {
            return null;
        }
        // Empty bounds skip the loop and give null.
        List upperBounds = typeParameter.getUpperBounds();
        Iterable<KotlinTypeMarker> iterable = (Iterable<KotlinTypeMarker>) (Iterable) upperBounds;
        for (KotlinTypeMarker bound : iterable) {
            // Only the first bound that is not an error type is examined, because the method returns from
            // inside the loop. If every bound is an error type, the result is null.
            if (!SimpleClassicTypeSystemContext.INSTANCE.isError(bound)) {
                List bounds;
                boolean hasKnownNullability = false;
                // This scan covers every bound, error types included, not just the one that
                // started it.
                for (KotlinTypeMarker candidate : iterable) {
                    if (nullabilityOf(candidate) != null) {
                        hasKnownNullability = true;
                        break;
                    }
                }
                // The original bounds are kept if any of them has a nullability per nullabilityOf.
                // Otherwise the non-null enhanced-for-warnings types replace them.
                if (hasKnownNullability) {
                    bounds = upperBounds;
                } else {
                    boolean hasEnhancedBound = false;
                    for (KotlinTypeMarker candidate : iterable) {
                        if (TypeWithEnhancementKt.getEnhancement((KotlinType) candidate) != null) {
                            hasEnhancedBound = true;
                            break;
                        }
                    }
                    if (!hasEnhancedBound) {
                        return null;
                    }
                    // At least one enhancement exists here, so the list is never empty; bounds
                    // without one are left out.
                    ArrayList enhancedBounds = new ArrayList<>();
                    for (KotlinTypeMarker candidate : iterable) {
                        KotlinType enhanced = TypeWithEnhancementKt.getEnhancement((KotlinType) candidate);
                        if (enhanced != null) {
                            enhancedBounds.add(enhanced);
                        }
                    }
                    bounds = enhancedBounds;
                }
                // Not null as soon as one bound is not nullable
                NullabilityQualifier nullability = NullabilityQualifier.NULLABLE;
                // E.g. bounds [A?, B] give NOT_NULL because B is not nullable; only bounds that
                // are all nullable keep NULLABLE.
                for (Object item : (Iterable) bounds) {
                    if (!SimpleClassicTypeSystemContext.INSTANCE.isNullableType((KotlinTypeMarker) item)) {
                        nullability = NullabilityQualifier.NOT_NULL;
                        break;
                    }
                }
                // The second argument is true exactly when the enhanced list replaced the declared
                // bounds, compared by identity.
                return new NullabilityQualifierWithMigrationStatus(nullability, bounds != upperBounds);
            }
        }
        return null;
    }

    /**
     * Returns null when the type's classifier is not a ClassDescriptor.
     */
    public static FqNameUnsafe classDescriptorOf(KotlinType type) {
        SimpleClassicTypeSystemContext typeContext = SimpleClassicTypeSystemContext.INSTANCE;
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        ClassDescriptor classDescriptor;
        if (classifier instanceof ClassDescriptor) {
            classDescriptor = (ClassDescriptor) classifier;
        } else {
            classDescriptor = null;
        }
        // The result is the class's fully qualified name from DescriptorUtils, not the descriptor
        // itself.
        return classDescriptor != null ? DescriptorUtils.getFqName(classDescriptor) : null;
    }

    /**
     * For a flexible type, a nullable lower bound gives NULLABLE, a non-nullable upper bound gives
     * NOT_NULL, and a non-nullable lower bound with a nullable upper bound gives null. A
     * non-flexible type is its own lower and upper bound, so it always gets NULLABLE or NOT_NULL.
     */
    public static NullabilityQualifier nullabilityOf(KotlinTypeMarker type) {
        SimpleClassicTypeSystemContext typeSystem = SimpleClassicTypeSystemContext.INSTANCE;
        return typeSystem.isMarkedNullable(typeSystem.lowerBoundIfFlexible(type)) ? NullabilityQualifier.NULLABLE : !typeSystem.isMarkedNullable(typeSystem.upperBoundIfFlexible(type)) ? NullabilityQualifier.NOT_NULL : null;
    }

    @Override // gift.playback.PlaybackController
    public void setMuted(boolean muted) {
        // Unlike TextureGiftPlayer there is no finished check here; after cancel, mediaPlayer is
        // null, so only the flag changes.
        this.muted = muted;
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
            }
        } catch (Throwable th) {
            // Volume errors are swallowed; the stored flag stays updated either way.
            ResultKt.createFailure(th);
        }
    }

    @Override // gift.playback.PlaybackController
    public void cancel() {
        // Repeat calls are ignored, so the teardown runs once.
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        VideoView view = (VideoView) this.videoView;
        // Listeners are cleared before stopPlayback so that stopping does not call back into this
        // player; the cancelled flag also stops callbacks that are already queued.
        view.setOnPreparedListener(null);
        view.setOnCompletionListener(null);
        view.setOnErrorListener(null);
        MediaPlayer mediaPlayer = (MediaPlayer) this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(null);
        }
        view.stopPlayback();
        // Cleared so that later setMuted calls do not touch the stopped player.
        this.mediaPlayer = null;
        // The view is removed only when it is still attached to a ViewGroup.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }

    /**
     * Requires an instance from the second constructor, where mediaPlayer holds a LantaRenHelper.
     * Returns the root and all nested components in pre-order.
     */
    public ArrayList typeComponents(KotlinTypeMarker type) {
        LantaRenHelper containerContext = (LantaRenHelper) this.mediaPlayer;
        // The lazy defaults are computed on first use and reused afterwards.
        JavaTypeQualifiersByElementType defaults = (JavaTypeQualifiersByElementType) ((Lazy) containerContext.lazyDefaults).getValue();
        JavaResolverComponents components = (JavaResolverComponents) containerContext.components;
        Annotations annotations = ((KotlinType) type).getAnnotations();
        // The container's defaults are merged with qualifiers taken from the type's own
        // annotations.
        JavaTypeQualifiersByElementType qualifiers = components.getAnnotationTypeQualifierResolver().extractAndMergeDefaultQualifiers(defaults, annotations);
        // The root entry is (type, its default qualifiers, no type parameter): the library's own
        // entry class is private to it.
        Triple root = new Triple(type, qualifiers, null);
        SwitchLambda childrenSelector = new SwitchLambda(26, this);
        // Filled by collectRecursive; the capacity of 1 is only a starting size, and the list
        // grows with the tree.
        ArrayList output = new ArrayList<>(1);
        collectRecursive(root, output, childrenSelector);
        return output;
    }

    /**
     * Only assigns fields: unlike the player constructor, no view or listener is created here.
     */
    public VideoViewGiftPlayer(Annotated owner, boolean muted, LantaRenHelper containerContext, AnnotationQualifierApplicabilityType annotationOwner, boolean cancelled) {
        this.context = owner;
        this.muted = muted;
        this.mediaPlayer = containerContext;
        this.videoView = annotationOwner;
        this.cancelled = cancelled;
    }
}
