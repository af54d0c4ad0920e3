/*
 * Groups static helpers for media, UI and upload work, plus two abstract callbacks that a subclass
 * supplies. The Kotlin reflection helpers rewrite or inspect types: hasUpperBoundMatchingAny
 * delegates to hasUpperBoundMatching, which recurses through dependsOnTypeConstructor. Image
 * loading runs loadImage, then loadImageWithOptions, then applyGlideOptions, and the blur is split
 * between a Glide transformation and a view RenderEffect depending on API level. uploadToOss signs
 * a PUT URL through generatePresignedUrl, which calls urlEncode, then hands the call to an
 * uploader and logs the outcome. createApiClient validates the endpoint origin through
 * buildBaseUrl. The public static fields and the expiry cached on the FaceVerifyManager instance
 * are shared state that outlives any single call.
 */
package app.media2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.CollectionsKt;

import app.gift.video.SessionSlot;

import com.bumptech.glide.request.RequestOptions;

import app.game.room.UrlWhitelistChecker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

import com.bumptech.glide.Glide;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.log.RecordService;

import facemodel.RequestHandler;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import app.session2.ApiEndpoint;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.bumptech.glide.load.MultiTransformation;

import app.room.RoomLaunchLambda;
import app.room.CompletionHandlerLambda;

import gift.playback.RectLookup;

import app.face.sdk.FaceVerifyManager;
import ixnoza.ui.IxnoZaView;
import app.grid.CallState2;
import kotlin.NoWhenBranchMatchedException;
import app.task.CommonUtils;
import app.util3.SharedUtils;
import app.util5.StringUtils2;
import kotlin.Result.Failure;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import app.image.BlurTransformation;
import app.image.ImageLoadOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.bumptech.glide.RequestBuilder;
import kotlin.ResultKt;

public abstract class MediaUtils {
    public static RoomLaunchLambda primaryTaskQueue = null;
    public static RoomLaunchLambda secondaryTaskQueue = null;
    public static CompletionHandlerLambda eventLogger = null;
    /** Takes the demand of a tapped recruit banner (ScheduleInfoClickListener kind 10); unset drops the tap. */
    public static CompletionHandlerLambda demandHandler = null;
    public static SharedPreferences preferences = null;

    /**
     * Returns the same instance when the type and the requested annotations are both empty, so
     * nothing is rebuilt. Otherwise the unwrapped type gets its attributes with the annotations
     * swapped and all other attributes kept.
     */
    public static final KotlinType replaceAnnotations(KotlinType type, Annotations annotations) {
        if (type.getAnnotations().isEmpty() && annotations.isEmpty()) {
            return type;
        }
        return type.unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(type.getAttributes(), annotations));
    }

    /**
     * Erases type arguments by replacing each declared parameter with a star projection; for
     * example List<String> becomes List<*>. A flexible type has its lower and upper bounds erased
     * separately and is then rebuilt from them. A type whose constructor has no parameters or no
     * declaration descriptor is left as it is. Any unwrapped kind other than flexible or simple
     * throws NoWhenBranchMatchedException. The final inheritEnhancement call copies any
     * enhancement from the original unwrapped type onto the result.
     */
    public static final UnwrappedType expandFlexibleType(KotlinType kotlinType) {
        UnwrappedType unwrap;
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrap2 = kotlinType.unwrap();
        if (unwrap2 instanceof FlexibleType) {
            FlexibleType flexible = (FlexibleType) unwrap2;
            SimpleType lowerBound = flexible.getLowerBound();
            if (!lowerBound.getConstructor().getParameters().isEmpty() && lowerBound.getConstructor().getDeclarationDescriptor() != null) {
                List parameters = lowerBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)");
                Iterable parameterList = parameters;
                Collection projections = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameterList, 10));
                for (Object item : parameterList) {
                    TypeParameterDescriptor parameter = (TypeParameterDescriptor) item;
                    projections.add(new StarProjectionImpl(parameter));
                }
                lowerBound = TypeSubstitutionKt.replace(lowerBound, (List) projections, lowerBound.getAttributes());
            }
            SimpleType upperBound = flexible.getUpperBound();
            if (!upperBound.getConstructor().getParameters().isEmpty() && upperBound.getConstructor().getDeclarationDescriptor() != null) {
                List parameters2 = upperBound.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters2, "getParameters(...)");
                Iterable parameterList2 = parameters2;
                Collection projections2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameterList2, 10));
                for (Object item2 : parameterList2) {
                    TypeParameterDescriptor parameter2 = (TypeParameterDescriptor) item2;
                    projections2.add(new StarProjectionImpl(parameter2));
                }
                upperBound = TypeSubstitutionKt.replace(upperBound, (List) projections2, upperBound.getAttributes());
            }
            unwrap = KotlinTypeFactory.flexibleType(lowerBound, upperBound);
        } else if (unwrap2 instanceof SimpleType) {
            SimpleType simpleType = (SimpleType) unwrap2;
            if (!simpleType.getConstructor().getParameters().isEmpty() && simpleType.getConstructor().getDeclarationDescriptor() != null) {
                List parameters3 = simpleType.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters3, "getParameters(...)");
                Iterable parameterList3 = parameters3;
                Collection projections3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameterList3, 10));
                for (Object item3 : parameterList3) {
                    TypeParameterDescriptor parameter3 = (TypeParameterDescriptor) item3;
                    projections3.add(new StarProjectionImpl(parameter3));
                }
                unwrap = TypeSubstitutionKt.replace(simpleType, (List) projections3, simpleType.getAttributes());
            } else {
                unwrap = simpleType;
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return TypeWithEnhancementKt.inheritEnhancement(unwrap, unwrap2);
    }

    /**
     * CenterCrop always comes first in the transformation chain. The bitmap blur is added only
     * below API 31, because on 31 and later loadImageWithOptions blurs the view with a
     * RenderEffect instead. A placeholder id of 0 means no placeholder is set. Disk caching is
     * AUTOMATIC and the memory cache stays enabled.
     */
    public static void applyGlideOptions(Context context, RequestBuilder builder, ImageLoadOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        ArrayList transformations = new ArrayList();
        transformations.add(new CenterCrop());
        float blurRadius = options.blurRadius;
        if (blurRadius > 0.0f && Build.VERSION.SDK_INT < 31) {
            transformations.add(new BlurTransformation(context, blurRadius));
        }
        requestOptions = requestOptions.transform(new MultiTransformation(transformations));
        int placeholderResId = options.placeholderResId;
        if (placeholderResId != 0) {
            requestOptions = requestOptions.placeholder(placeholderResId);
        }
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestOptions = requestOptions.skipMemoryCache(false);
        builder.apply(requestOptions);
    }

    /**
     * Returns an immutable set that holds exactly one element.
     */
    public static <T> Set<T> singletonSet(T t) {
        Set singleton = Collections.singleton(t);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(...)");
        return singleton;
    }

    /** singletonSet under the name the order page (OrderPageBinder.pageSerials) calls. */
    public static <T> Set<T> setOf(T t) {
        return singletonSet(t);
    }

    /**
     * A null value gives an empty string. URLEncoder does form encoding, which turns a space into
     * "+", so the replacements then make spaces come out as %20 and "*" as %2A. For example "a b*"
     * becomes "a%20b%2A". generatePresignedUrl uses this for every query key and value.
     */
    public static String urlEncode(String value) throws UnsupportedEncodingException {
        if (value == null)
            return "";
        return URLEncoder.encode(value, "utf-8").replace("+", "%20").replace("*", "%2A").replace("~", "%7E").replace("/", "%2F");
    }

    /**
     * Returns null when the view is detached, not shown, or has zero width or height. Starting
     * from a rect the size of the view, the loop walks the view and then each ancestor that is a
     * View, and maps the rect through every non-identity matrix, so scale and rotation are
     * included.
     */
    public static final RectF getVisibleScreenRect(View receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        if (!receiver.isAttachedToWindow() || !receiver.isShown() || receiver.getWidth() <= 0 || receiver.getHeight() <= 0) {
            return null;
        }
        RectF screenRect = new RectF(0.0f, 0.0f, receiver.getWidth(), receiver.getHeight());
        View current = receiver;
        while (true) {
            View parent = current;
            if (parent == null)
                break;
            if (!parent.getMatrix().isIdentity()) {
                parent.getMatrix().mapRect(screenRect);
            }
            ViewParent parentView = parent.getParent();
            current = parentView instanceof View ? (View) parentView : null;
        }
        Rect rect = new Rect();
        // The view must be fully visible, with one pixel of tolerance. A transformed width of 100
        // with a visible width of 99 passes, since 100 < 100 is false. A visible width of 98 gives
        // 99 < 100, so null is returned.
        if (!receiver.getGlobalVisibleRect(rect) || rect.width() + 1 < screenRect.width() || rect.height() + 1 < screenRect.height()) {
            return null;
        }
        int[] location = new int[2];
        receiver.getLocationOnScreen(location);
        // The rect is shifted by the view's on-screen position to give screen coordinates.
        screenRect.offset(location[0], location[1]);
        return screenRect;
    }

    /**
     * Codes outside 1 to 6 give the four-letter string "null", not a null reference.
     */
    public static String statusName(int code) {
        switch (code) {
            case 1:
                return "COMPLETED";
            case 2:
                return "ERROR";
            case 3:
                return "CANCELED";
            case 4:
                return "FILE_BUSY";
            case 5:
                return "SAME_TASK_BUSY";
            case 6:
                return "PRE_ALLOCATE_FAILED";
            default:
                return "null";
        }
    }

    /**
     * Wraps the type in a TypeProjectionImpl built with its single-argument constructor.
     */
    public static final TypeProjectionImpl wrapType(KotlinType renderAnnotation) {
        Intrinsics.checkNotNullParameter(renderAnnotation, "<this>");
        return new TypeProjectionImpl(renderAnnotation);
    }

    /**
     * A null handler gives null instead of a proxy. The proxy is defined in MediaUtils' class
     * loader, so the interface must be visible to that loader. The cast checks the result against
     * the requested interface.
     */
    public static <T> T createProxy(Class<T> classInterface, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return classInterface.cast(Proxy.newProxyInstance(MediaUtils.class.getClassLoader(), new Class[]{classInterface}, invocationHandler));
    }

    // Square of the given side (at least 1) centred on the rect.
    public static final RectF centeredSquare(RectF rect, float size) {
        // Example: size 0.4 is raised to 1, so half is 0.5. A rect centred at (10, 20) then gives
        // (9.5, 19.5, 10.5, 20.5).
        float half = SharedUtils.coerceAtLeast(size, 1.0f) / 2.0f;
        return new RectF(rect.centerX() - half, rect.centerY() - half, rect.centerX() + half, rect.centerY() + half);
    }

    public static UrlWhitelistChecker createApiClient() {
        Object result;
        try {
            URI baseUri = new URI(ApiEndpoint.origin());
            String rawPath = baseUri.getRawPath();
            if ((rawPath == null ? "" : rawPath).length() != 0 || baseUri.getRawQuery() != null
                    || baseUri.getRawFragment() != null) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            UrlWhitelistChecker urlWhitelistChecker = new UrlWhitelistChecker(buildBaseUrl(baseUri));
            result = urlWhitelistChecker;
            if (!urlWhitelistChecker.isAllowedUrl(ApiEndpoint.origin() + "/treasure/")
                    || new URI(ApiEndpoint.origin() + "/treasure/").getRawQuery() != null
                    || new URI(ApiEndpoint.origin() + "/treasure/").getRawFragment() != null) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        } catch (Throwable e) {
            // Any exception, including a URI parse error or a failed requirement, becomes a Result
            // failure. The method then returns null instead of throwing.
            result = ResultKt.createFailure(e);
        }
        return (UrlWhitelistChecker) (result instanceof Failure ? null : result);
    }

    /**
     * Reports whether the root constructor occurs anywhere in the type, at the top or nested in
     * its arguments. For example, with root T, Map<String, List<T>> recurses into List<T>, then
     * into T, and returns true. Each argument is paired by index with the classifier's declared
     * parameter. getOrNull gives null when there is no parameter at that index, and such arguments
     * are still searched. Star projections are skipped. So are arguments whose parameter is in the
     * set; a null set excludes nothing.
     */
    public static final boolean dependsOnTypeConstructor(KotlinType kotlinType, TypeConstructor rootDescriptor, Set<? extends TypeParameterDescriptor> set) {
        if (Intrinsics.areEqual(kotlinType.getConstructor(), rootDescriptor)) {
            return true;
        }
        ClassifierDescriptor descriptor = kotlinType.getConstructor().getDeclarationDescriptor();
        ClassifierDescriptorWithTypeParameters agreementView = descriptor instanceof ClassifierDescriptorWithTypeParameters ? (ClassifierDescriptorWithTypeParameters) descriptor : null;
        List<TypeParameterDescriptor> parameters = agreementView != null ? agreementView.getDeclaredTypeParameters() : null;
        Iterable indexedProjections = CollectionsKt.withIndex((Iterable) kotlinType.getArguments());
        if (!(indexedProjections instanceof Collection) || !((Collection) indexedProjections).isEmpty()) {
            Iterator it = indexedProjections.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object element = it.next();
                IndexedValue indexed = (IndexedValue) element;
                int index = indexed.getIndex();
                TypeProjection typeProjection = (TypeProjection) indexed.getValue();
                TypeParameterDescriptor parameter = parameters != null ? (TypeParameterDescriptor) CollectionsKt.getOrNull(parameters, index) : null;
                if ((parameter == null || set == null || !set.contains(parameter)) && !typeProjection.isStarProjection()) {
                    KotlinType projectionType = typeProjection.getType();
                    Intrinsics.checkNotNullExpressionValue(projectionType, "getType(...)");
                    if (dependsOnTypeConstructor(projectionType, rootDescriptor, set)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the header value form-data; name="<name>", adding ; filename="<filename>" only when a
     * filename is given. Both values go through SharedUtils.appendQuotedString.
     */
    public static MultipartBody.Part createFormDataPart(String name, String filename, RequestBody body) {
        StringBuilder disposition = CommonUtils.builderOf("form-data; name=");
        MediaType mediaType = MultipartBody.MIXED;
        SharedUtils.appendQuotedString(disposition, name);
        if (filename != null) {
            disposition.append("; filename=");
            SharedUtils.appendQuotedString(disposition, filename);
        }
        String headerValue = disposition.toString();
        Intrinsics.checkNotNullExpressionValue(headerValue, "StringBuilder().apply(builderAction).toString()");
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Content-Disposition", headerValue);
        // The part carries only the Content-Disposition header, so the part's content type is left
        // to the body.
        Headers headers = headersBuilder.build();
        if (headers.get("Content-Type") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        }
        if (headers.get("Content-Length") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        }
        return MultipartBody.Part.create(headers, body);
    }

    /**
     * Drops a projection that would repeat the parameter's declared variance. For example,
     * OUT_VARIANCE on a parameter declared out becomes INVARIANT, while IN_VARIANCE on that
     * parameter is kept. With no parameter descriptor, the requested kind is always used.
     */
    public static final TypeProjectionImpl createProjection(KotlinType kotlinType, Variance projectionKind, TypeParameterDescriptor typeParameterDescriptor) {
        Variance effectiveKind;
        Intrinsics.checkNotNullParameter(kotlinType, "type");
        if ((typeParameterDescriptor != null ? typeParameterDescriptor.getVariance() : null) == projectionKind) {
            effectiveKind = Variance.INVARIANT;
        } else {
            effectiveKind = projectionKind;
        }
        return new TypeProjectionImpl(effectiveKind, kotlinType);
    }

    /**
     * Returns a result whose paused field holds success and whose primary field holds the message.
     * The call must carry the file bytes, endpoint, credentials, bucket name and file name.
     */
    public static IxnoZaView uploadToOss(CallState2 call, RequestHandler uploader, boolean useOkHttp) {
        String str;
        long time = System.currentTimeMillis();
        IxnoZaView ossFile = new IxnoZaView(5);
        byte[] fileBytes = (byte[]) call.fileBytes;
        boolean uploaded = false;
        // With no file bytes, the method returns at once without signing, uploading or logging.
        if (fileBytes == null) {
            ossFile.paused = false;
            ossFile.primary = "OSSFile Empty";
            return ossFile;
        }
        String endPoint = (String) call.endPoint;
        String accessKeyId = (String) call.accessKeyId;
        String accessKeySecret = (String) call.accessKeySecret;
        String securityToken = (String) call.securityToken;
        String bucketName = (String) call.bucketName;
        String fileName = (String) call.fileName;
        String trimmedEndPoint = endPoint.trim();
        if (!trimmedEndPoint.toLowerCase(Locale.ROOT).startsWith("http")) {
            str = "https://".concat(trimmedEndPoint);
        } else {
            str = trimmedEndPoint;
        }
        String endPoint2 = str;
        Calendar cal = Calendar.getInstance();
        // Field 12 is Calendar.MINUTE, so the fallback expiry is 15 minutes from now.
        // generatePresignedUrl uses it only when the manager holds no positive cached expiry.
        cal.add(12, 15);
        Date expirationDate = cal.getTime();
        IxnoZaView uploadResult = new IxnoZaView(5);
        try {
            uploadResult.secondary = generatePresignedUrl(accessKeyId, accessKeySecret, securityToken, endPoint2, bucketName, fileName, expirationDate);
        } catch (Throwable e) {
            RecordService recordService = RecordService.getInstance();
            recordService.recordException(e);
            uploadResult.paused = false;
            uploadResult.primary = CommonUtils.appendError(e, new StringBuilder("generatePresignedUrl failed: "));
        }
        if (TextUtils.isEmpty((String) uploadResult.secondary)) {
            uploadResult.paused = false;
            uploadResult.primary = "Failed to generate presigned URL";
            return uploadResult;
        }
        String presignedUrl = (String) uploadResult.secondary;
        // The uploader reads the presigned URL from the call, so it must be set before execute
        // runs.
        call.presignedUrl = presignedUrl;
        SessionSlot slot = uploader.execute(call);
        int code = slot.statusCode;
        String response = (String) slot.message;
        String body = (String) slot.headerFields;
        // Only status 200 counts as success; any other code leaves paused false. The message
        // becomes primary either way.
        if (code == 200) {
            uploaded = true;
        }
        uploadResult.paused = uploaded;
        uploadResult.primary = response;
        int ossCode = code;
        // The cost is measured from the start of the method, so signing time is included along
        // with the request.
        long cost = System.currentTimeMillis() - time;
        RecordService recordService2 = RecordService.getInstance();
        String errorStr = "ossHttpUploadFileError";
        if (code == 200) {
            errorStr = "ossHttpUploadSuccess";
        }
        // The query part holds the signature and the security token, so it is not logged.
        int queryStart = presignedUrl.indexOf('?');
        String loggedUrl = queryStart >= 0 ? presignedUrl.substring(0, queryStart) : presignedUrl;
        recordService2.recordEvent(2, errorStr, "presignedUrl", loggedUrl, "endPoint", (String) call.endPoint, "bucketName", (String) call.bucketName, "fileName", (String) call.fileName, "type", (String) call.type, "code", String.valueOf(ossCode), "message", response, "headerFields", body, "uploadCost", String.valueOf(cost), "useOkhttp", String.valueOf(useOkHttp));
        return uploadResult;
    }

    /**
     * Collects into linkedHashSet the type parameters reachable from kotlinType other than
     * targetType's. A type parameter different from the target is added and not explored. The
     * target itself is explored through its upper bounds. For example, with target T and T :
     * Comparable<U>, the walk goes to Comparable<U>, then to U, which is added, so the result is
     * {U}. The set also stops re-entry, because arguments whose descriptor is already collected
     * are skipped.
     */
    public static final void collectNonMatchingBounds(KotlinType kotlinType, SimpleType targetType, LinkedHashSet<TypeParameterDescriptor> linkedHashSet, Set<? extends TypeParameterDescriptor> set) {
        ClassifierDescriptor descriptor = kotlinType.getConstructor().getDeclarationDescriptor();
        if (descriptor instanceof TypeParameterDescriptor) {
            if (!Intrinsics.areEqual(kotlinType.getConstructor(), targetType.getConstructor())) {
                linkedHashSet.add((TypeParameterDescriptor) descriptor);
                return;
            }
            Iterable upperBounds = ((TypeParameterDescriptor) descriptor).getUpperBounds();
            for (Object element : upperBounds) {
                KotlinType bound = (KotlinType) element;
                Intrinsics.checkNotNull(bound);
                collectNonMatchingBounds(bound, targetType, linkedHashSet, set);
            }
            return;
        }
        ClassifierDescriptor descriptor2 = kotlinType.getConstructor().getDeclarationDescriptor();
        ClassifierDescriptorWithTypeParameters agreementView = descriptor2 instanceof ClassifierDescriptorWithTypeParameters ? (ClassifierDescriptorWithTypeParameters) descriptor2 : null;
        List<TypeParameterDescriptor> parameters = agreementView != null ? agreementView.getDeclaredTypeParameters() : null;
        int index = 0;
        for (Object item : kotlinType.getArguments()) {
            int index2 = index;
            int index3 = index2 + 1;
            TypeProjection projection = (TypeProjection) item;
            TypeParameterDescriptor parameter = parameters != null ? (TypeParameterDescriptor) CollectionsKt.getOrNull(parameters, index2) : null;
            // Recurses only into arguments that meet four conditions: the argument is not excluded
            // by the set, is not a star projection, has not been collected already, and is not the
            // target itself.
            if ((parameter == null || set == null || !set.contains(parameter)) && !projection.isStarProjection() && !CollectionsKt.contains(linkedHashSet, projection.getType().getConstructor().getDeclarationDescriptor()) && !Intrinsics.areEqual(projection.getType().getConstructor(), targetType.getConstructor())) {
                KotlinType projectionType = projection.getType();
                Intrinsics.checkNotNullExpressionValue(projectionType, "getType(...)");
                collectNonMatchingBounds(projectionType, targetType, linkedHashSet, set);
            }
            index = index3;
        }
    }

    /**
     * Searches depth-first in child order and returns the first rect found. A hidden child is
     * skipped together with its whole subtree. A child that implements RectLookup is asked first,
     * using findRectFallback when useScaledRect is true and findRect otherwise. A child that is
     * also a ViewGroup is searched next. Returns null when the group itself is hidden or nothing
     * matches.
     */
    public static final RectF findUserRect(ViewGroup viewGroup, String userId, boolean useScaledRect) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (!viewGroup.isShown()) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child.isShown()) {
                RectLookup rectLookup = child instanceof RectLookup ? (RectLookup) child : null;
                if (rectLookup != null) {
                    RectF rect = useScaledRect ? rectLookup.findRectFallback(userId) : rectLookup.findRect(userId);
                    if (rect != null) {
                        return rect;
                    }
                }
                ViewGroup viewGroup2 = child instanceof ViewGroup ? (ViewGroup) child : null;
                if (viewGroup2 != null) {
                    RectF rect2 = findUserRect(viewGroup2, userId, useScaledRect);
                    if (rect2 != null) {
                        return rect2;
                    }
                }
            }
        }
        return null;
    }

    public static Bitmap getVideoFrame(Context context, String videoPath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoPath, "path");
        Object result;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (StringUtils2.startsWith(videoPath, "content://", true)) {
                    retriever.setDataSource(context, Uri.parse(videoPath));
                } else {
                    retriever.setDataSource(videoPath);
                }
                // Option 2 is OPTION_CLOSEST_SYNC, which asks for the sync frame nearest time 0.
                // If that yields nothing, the no-argument call lets the retriever pick any
                // representative frame.
                result = retriever.getFrameAtTime(0L, 2);
                if (result == null) {
                    result = retriever.getFrameAtTime();
                }
            } finally {
                // The retriever is released even when extraction throws. A failure during release
                // is swallowed so that it cannot replace the frame or the original error.
                try {
                    retriever.release();
                } catch (Throwable releaseError) {
                    ResultKt.createFailure(releaseError);
                }
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Bitmap bitmap = (Bitmap) (result instanceof Failure ? null : result);
        if (bitmap == null) {
            Object thumbnail;
            try {
                // The thumbnail fallback runs only for a plain path that names an existing file;
                // content URIs get null here. API 29 and later request a 320x320 thumbnail. Older
                // versions use kind 1, MINI_KIND.
                if (!StringUtils2.startsWith(videoPath, "content://", true) && new File(videoPath).isFile()) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        thumbnail = ThumbnailUtils.createVideoThumbnail(new File(videoPath), new Size(320, 320), null);
                    } else {
                        thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                    }
                } else {
                    thumbnail = null;
                }
            } catch (Throwable th2) {
                thumbnail = ResultKt.createFailure(th2);
            }
            bitmap = (Bitmap) (!(thumbnail instanceof Failure) ? thumbnail : null);
        }
        return bitmap;
    }

    /**
     * Builds a signed PUT URL whose signature covers the string PUT, an empty MD5, an empty
     * content type, the expiry, and /bucket/objectKey?security-token=<token>. Each part is on its
     * own line. The HMAC-SHA1 of that string, keyed with the secret, is Base64-encoded into the
     * Signature parameter.
     */
    public static String generatePresignedUrl(String accessKeyId, String accessKeySecret, String securityToken, String endPoint, String bucketName, String objectKey, Date expiration) throws UnsupportedEncodingException, URISyntaxException, InvalidKeyException, NoSuchAlgorithmException {
        String expires;
        String method = "PUT";
        String md5 = "";
        String contentType = "";
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        String days = "ossExpiresException";
        long st = manager.ossExpireTime;
        // An expiry of -1 means none has been cached yet. It is then computed once from the
        // config's server time in milliseconds, converted to seconds, plus 900 seconds. For
        // example, a sysTime of 5000000 gives 5000 + 900 = 5900. The value is stored on the shared
        // manager, so later calls reuse it. A zero or unparsable sysTime is logged and leaves the
        // expiry unset.
        if (st == -1) {
            AndroidClientConfig config = manager.getAndroidClientConfig();
            SceneEnv envInfo = config != null ? config.getSceneEnv() : null;
            if (envInfo != null) {
                try {
                    String sysTime = envInfo.sysTime;
                    long sysTimestamp = Long.parseLong(sysTime);
                    if (sysTimestamp != 0) {
                        manager.ossExpireTime = (sysTimestamp / 1000) + 900;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(3, days, "errMsg", RecordService.getStackTraceString(e));
                }
            }
            st = manager.ossExpireTime;
        }
        // When no positive cached expiry exists, the expiration argument is converted from
        // milliseconds to seconds.
        if (st > 0) {
            expires = String.valueOf(st);
        } else {
            expires = String.valueOf(expiration.getTime() / 1000);
        }
        String expires2 = expires;
        String signatureContent = method + "\n" + md5 + "\n" + contentType + "\n" + expires2 + "\n/" + bucketName + "/";
        String queryString = signatureContent + objectKey + "?security-token=" + securityToken;
        SecretKeySpec key = new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        byte[] rawHmac = mac.doFinal(queryString.getBytes("UTF-8"));
        String signature = SharedUtils.encodeBase64(rawHmac);
        // The LinkedHashMap keeps the parameter order Expires, OSSAccessKeyId, Signature,
        // security-token. Each key and value is passed through urlEncode.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("Expires", expires2);
        paramMap.put("OSSAccessKeyId", accessKeyId);
        paramMap.put("Signature", signature);
        paramMap.put("security-token", securityToken);
        String queryString2 = null;
        if (!paramMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String key2 = entry.getKey();
                String value = entry.getValue();
                if (!isFirst) {
                    sb.append("&");
                }
                sb.append(urlEncode(key2));
                if (value != null) {
                    sb.append("=");
                    sb.append(urlEncode(value));
                }
                isFirst = false;
            }
            queryString2 = sb.toString();
        }
        URI uri = new URI(endPoint);
        StringBuilder urlBuilder = new StringBuilder().append(uri.getScheme() + "://");
        String hostName = uri.getHost();
        StringBuilder fullUrl = urlBuilder.append(new StringBuffer().append(bucketName).append(".").append(hostName).toString())
                .append(uri.getPort() != -1 ? ":" + uri.getPort() : "").append(uri.getPath());
        URI cookedURI = new URI(fullUrl.toString());
        String uriStr = cookedURI.toString();
        if (!uriStr.endsWith("/")) {
            uriStr = uriStr + '/';
        }
        String queryString3 = objectKey + '?' + queryString2;
        return uriStr + queryString3;
    }

    /**
     * Normally returns getAllocationByteCount. If that throws, it estimates width × height × bytes
     * per pixel: 1 for ALPHA_8, 2 for RGB_565 or ARGB_4444, 8 for RGBA_F16 on API 26 and later,
     * and 4 otherwise. For example, 100 × 50 in RGB_565 gives 10000. A recycled bitmap throws
     * IllegalStateException with its size and config in the message.
     */
    public static final int getBitmapByteCount(Bitmap receiver) {
        if (!receiver.isRecycled()) {
            try {
                return receiver.getAllocationByteCount();
            } catch (Exception e) {
                return receiver.getWidth() * receiver.getHeight() * (receiver.getConfig() == Bitmap.Config.ALPHA_8 ? 1 : (receiver.getConfig() == Bitmap.Config.RGB_565 || receiver.getConfig() == Bitmap.Config.ARGB_4444) ? 2 : (Build.VERSION.SDK_INT < 26 || receiver.getConfig() != Bitmap.Config.RGBA_F16) ? 4 : 8);
            }
        } else {
            throw new IllegalStateException(("Cannot obtain size for recycled bitmap: " + receiver + " [" + receiver.getWidth() + " x " + receiver.getHeight() + "] + " + receiver.getConfig()).toString());
        }
    }

    /**
     * Returns the built-ins object that the type's constructor belongs to.
     */
    public static final KotlinBuiltIns getBuiltIns3(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        KotlinBuiltIns builtIns = kotlinType.getConstructor().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "getBuiltIns(...)");
        return builtIns;
    }

    /**
     * Prefers the first upper bound whose classifier is a class that is neither an interface nor
     * an annotation class. For example, for T : Runnable, T : Number, it returns Number. If no
     * bound qualifies, the first declared bound is returned. That throws NoSuchElementException if
     * the list is empty.
     */
    public static final KotlinType getFirstUpperBound(TypeParameterDescriptor classDescriptorOwner) {
        List upperBounds = classDescriptorOwner.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)");
        ((Collection) upperBounds).isEmpty();
        List upperBounds2 = classDescriptorOwner.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(upperBounds2, "getUpperBounds(...)");
        Iterable bounds = upperBounds2;
        Iterator it = bounds.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            Object element = it.next();
            KotlinType bound = (KotlinType) element;
            ClassifierDescriptor descriptor = bound.getConstructor().getDeclarationDescriptor();
            ClassDescriptor classDescriptor = descriptor instanceof ClassDescriptor ? (ClassDescriptor) descriptor : null;
            if (classDescriptor != null) {
                if ((classDescriptor.getKind() != ClassKind.INTERFACE) && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                    found = element;
                    break;
                }
            }
        }
        KotlinType type = (KotlinType) found;
        if (type != null) {
            return type;
        }
        List upperBounds3 = classDescriptorOwner.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(upperBounds3, "getUpperBounds(...)");
        Object first = CollectionsKt.first(upperBounds3);
        Intrinsics.checkNotNullExpressionValue(first, "first(...)");
        return (KotlinType) first;
    }

    /**
     * True when some upper bound refers back to the parameter itself; for example, T :
     * Comparable<T> matches because dependsOnTypeConstructor finds T inside Comparable<T>. When
     * renderHook is given, the bound's own constructor must also equal it. Arguments for
     * parameters in the set are not searched.
     */
    public static final boolean hasUpperBoundMatching(TypeParameterDescriptor typeParameter, TypeConstructor renderHook, Set<? extends TypeParameterDescriptor> set) {
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        List upperBounds = typeParameter.getUpperBounds();
        Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)");
        Iterable bounds = upperBounds;
        if (!(bounds instanceof Collection) || !((Collection) bounds).isEmpty()) {
            Iterator it = bounds.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                KotlinType upperBound = (KotlinType) element;
                Intrinsics.checkNotNull(upperBound);
                if (dependsOnTypeConstructor(upperBound, typeParameter.getDefaultType().getConstructor(), set) && (renderHook == null || Intrinsics.areEqual(upperBound.getConstructor(), renderHook))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When bit 2 of i is set, the constructor filter is cleared, so any self-referencing bound
     * matches. For example, i = 2 clears it and i = 0 keeps it. The exclusion set is always null
     * here.
     */
    public static boolean hasUpperBoundMatchingAny(TypeParameterDescriptor classDescriptorOwner, TypeConstructor certificateEntry, int i) {
        if ((i & 2) != 0) {
            certificateEntry = null;
        }
        return hasUpperBoundMatching(classDescriptorOwner, certificateEntry, null);
    }

    public static final boolean isHardwareConfig(Bitmap.Config receiver) {
        // The version check short-circuits, so Bitmap.Config.HARDWARE, which exists only from API
        // 26, is never touched on older devices.
        return Build.VERSION.SDK_INT >= 26 && receiver == Bitmap.Config.HARDWARE;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // True only for a content scheme with the authority "media"; a null URI gives false.
        if (uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            return true;
        }
        return false;
    }

    /**
     * Loads with only a placeholder set, so the result is cropped but not blurred.
     */
    public static void loadImage(Context context, ImageView imageView, Object imageSource, int placeholderResId) {
        ImageLoadOptions options = new ImageLoadOptions();
        options.placeholderResId = placeholderResId;
        loadImageWithOptions(context, imageView, imageSource, new ImageLoadOptions(options));
    }

    /**
     * A null view does nothing. A null source shows the placeholder resource and starts no
     * request.
     */
    public static void loadImageWithOptions(Context context, ImageView imageView, Object imageSource, ImageLoadOptions options) {
        if (imageView == null) {
            return;
        }
        if (imageSource == null) {
            int placeholderResId = options.placeholderResId;
            if (placeholderResId == 0) {
                placeholderResId = 0;
            }
            imageView.setImageResource(placeholderResId);
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        boolean skipLoad = false;
        // Only an Activity context is checked, and a finishing or destroyed activity gets no
        // request. Other context types always load.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                skipLoad = true;
            }
        }
        if (!skipLoad) {
            // The request is bound to the application context, not the activity.
            RequestBuilder builder = Glide.with(context.getApplicationContext()).load(imageSource);
            applyGlideOptions(context.getApplicationContext(), builder, options);
            builder.into(imageView);
            float finalBlurRadius = options.blurRadius;
            // On API 31 and later, the blur is applied to the view as a RenderEffect with mirrored
            // edges, since applyGlideOptions skips the bitmap blur there.
            if (finalBlurRadius > 0.0f && sdkInt >= 31) {
                float blurRadius = finalBlurRadius;
                imageView.setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.MIRROR));
            }
        }
    }

    /**
     * A null view does nothing. Otherwise it loads the drawable resource by id into the view as a
     * Drawable through Glide.
     */
    public static void loadImageResource(Context context, ImageView imageView, int drawableResId) {
        if (imageView == null) {
            return;
        }
        Glide.with(context.getApplicationContext()).asDrawable().load(Integer.valueOf(drawableResId)).into(imageView);
    }

    // Origin of an https URI: lower-cased host, port only when it is not 443.
    public static String buildBaseUrl(URI uri) {
        if (Intrinsics.areEqual(uri.getScheme(), "https")) {
            String host = uri.getHost();
            if (host != null && host.length() != 0 && uri.getRawUserInfo() == null) {
                if (uri.getPort() != -1) {
                    int port = uri.getPort();
                    if (1 > port || port >= 65536) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
                String host1 = uri.getHost();
                Intrinsics.checkNotNullExpressionValue(host1, "getHost(...)");
                String lowerHost = host1.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
                return "https://" + lowerHost
                        + (uri.getPort() != -1 && uri.getPort() != 443 ? ":" + uri.getPort() : "");
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public abstract void onStateChanged(int state);

    public abstract void onTypefaceResult(Typeface typeface, boolean applied);
}
