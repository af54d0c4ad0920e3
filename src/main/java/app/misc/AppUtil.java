/*
 * Static helpers that share no state and fall into a few groups: image work (reading EXIF
 * rotation, picking decode sample sizes, turning drawables and NV21 camera frames into bitmaps,
 * writing JPEGs), putting a directory into a class loader's native library search path by
 * reflection, reading HTTP cache headers, small Kotlin coroutine-context helpers, setting up
 * window system bars, and building display text for seat users, gift prices and coupon validity.
 * Almost every method stands alone. The one link between them is that formatCouponValidity runs
 * both coupon dates through formatDateOnly. Several methods catch their own exceptions and return
 * a fallback (0, null or an empty list) instead of throwing.
 */
package app.misc;

import app.ui.dispatch.AppUtils;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TooltipCompat;
import androidx.exifinterface.media.ExifInterface;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

import com.brinobex.voice.core.network.UserCouponView;

import app.util5.StringUtils;
import app.util5.StringUtils2;


import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

import okhttp3.CacheControl;

import app.task.CommonUtils;
import app.media4.MediaUtils;
import app.report.AppUtils2;
import app.anim.AnimPlayerView;
import app.anim.MultiActionLambda;
import app.callbacks.DynamicHolder;

import camera.YuvFrame;

import statusbar.StatusBarHelper;
import drawable.CampaignBackgroundDrawable;

import kotlin.reflect.jvm.internal.impl.util.Check;
import kotlin.coroutines.CoroutineContext.Key;

public abstract class AppUtil
{
    public static boolean patched;
    public static CampaignBackgroundDrawable loaderHelper;


    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only the codes 3, 6 and 8 give a
     * non-zero result, and any exception while opening or reading the image gives 0.
     */
    public static int getExifRotation(final Context context, final String filePath) {
        InputStream inputStream = null;
        try {
            final ExifInterface exifInterface;
            // A content URI cannot be opened as a file path, so it is read through a stream, which
            // the finally block closes. A plain path goes straight to ExifInterface and leaves
            // inputStream null.
            if (AppUtils2.isContentUri(filePath)) {
                final Uri uri = Uri.parse(filePath);
                inputStream = AppUtils.openUriStream(context, uri);
                exifInterface = new ExifInterface(inputStream);
            }
            else {
                exifInterface = new ExifInterface(filePath);
            }
            // The tag defaults to 1 when absent. For example, 6 returns 90, 8 returns 270, and 1
            // or any other code returns 0.
            final int orientation = exifInterface.getAttributeInt("Orientation", 1);
            if (orientation == 3) {
                return 180;
            }
            if (orientation == 6) {
                return 90;
            }
            if (orientation != 8) {
                return 0;
            }
            return 270;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        finally {
            AppUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Reaches into the class loader's private pathList by reflection, puts libraryDir first among
     * its native library directories, then rebuilds nativeLibraryPathElements so the new order is
     * used for lookups. Any missing field or method throws one of the declared reflection
     * exceptions.
     */
    public static void addNativeLibraryDir(ClassLoader classLoader, File libraryDir)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException
    {
        Object pathList = MediaUtils.findField(classLoader, "pathList").get(classLoader);
        List nativeDirs = (List) MediaUtils.findField(pathList, "nativeLibraryDirectories").get(pathList);
        if (nativeDirs == null) {
            nativeDirs = new ArrayList(2);
        }

        // Only the first equal entry is removed before the directory is reinserted at index 0, so
        // calling this twice with the same directory does not leave it listed twice.
        Iterator iter = nativeDirs.iterator();
        while (iter.hasNext()) {
            if (libraryDir.equals((File) iter.next())) {
                iter.remove();
                break;
            }
        }
        nativeDirs.add(0, libraryDir);

        List systemDirs = (List) MediaUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
        if (systemDirs == null) {
            systemDirs = new ArrayList(2);
        }

        // The combined list holds the app directories followed by the system ones. The middle
        // argument is left null and the last is a fresh empty list, matching the (List, File,
        // List) signature that findMethod looks up.
        Object[] pathParams = new Object[3];
        pathParams[0] = new ArrayList(nativeDirs.size() + systemDirs.size() + 1);
        //noinspection unchecked
        ((List<File>) pathParams[0]).addAll(nativeDirs);
        //noinspection unchecked
        ((List<File>) pathParams[0]).addAll(systemDirs);

        Method makePathElements = MediaUtils.findMethod(pathList, List.class, File.class, List.class);

        pathParams[2] = new ArrayList<>();
        Object[] pathElements = (Object[]) makePathElements.invoke(pathList, pathParams);
        MediaUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, pathElements);
    }

    /**
     * Doubles the sample size while the halved image, divided by it, still covers both requested
     * sides, so the result is a power of two. Example: a 4000x3000 image with a 500x500 request
     * halves to 2000x1500, which allows 2 (1000x750) and then 4 (500x375 fails the height test),
     * so the result is 4. An image no larger than the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int height = options.outHeight / 2;
            int width = options.outWidth / 2;
            while (height / inSampleSize >= reqHeight && width / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Picks a sample size from the short-to-long side ratio. Odd sides are rounded up to even
     * first, so 1079 is treated as 1080.
     */
    public static int computeSampleSize(int width, int height) {
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        int max = Math.max(width, height);
        float minRatio = (float) Math.min(width, height) / max;
        // Ratio above 0.5625: 3000x4000 has ratio 0.75 and max 4000, which is below 4990, so it
        // returns 2. A max of exactly 4990 passes neither range test and falls through to 4990 /
        // 1280 = 3.
        if (minRatio <= 1.0f && minRatio > 0.5625) {
            if (max < 1664) {
                return 1;
            }
            if (max < 4990) {
                return 2;
            }
            if (max > 4990 && max < 10240) {
                return 4;
            }
            return max / 1280;
        }
        double d = minRatio;
        // 1080x1920 has ratio exactly 0.5625, so it lands here and gives 1920 / 1280 = 1. A
        // quotient of 0 is raised to 1.
        if (d <= 0.5625 && d > 0.5) {
            int result = max / 1280;
            return result == 0 ? 1 : result;
        }
        // Narrow images: 1000x4000 has ratio 0.25, the divisor becomes 1280 / 0.25 = 5120, and
        // ceil(4000 / 5120) returns 1.
        return (int) Math.ceil((double) max / (1280.0 / (double) minRatio));
    }

    /**
     * Accepts only strings that start with a four-two-two digit pattern joined by dashes. It
     * returns the first ten characters with the dashes turned into dots. Null input, or input that
     * does not match, gives null.
     */
    public static String formatDateOnly(String dateTime) {
        String formatted;
        if (dateTime != null) {
            dateTime = CommonUtils.regexMatches("\\d{4}-\\d{2}-\\d{2}.*", "compile(...)", dateTime) ? dateTime : null;
            formatted = (dateTime != null) ? StringUtils2.replace('-', StringUtils.takeFirst(10, dateTime), '.') : null;
        }
        else {
            formatted = null;
        }
        return formatted;
    }

    // Returns the element itself when its key matches, otherwise null.
    public static Element getElement(Element element, Key key) {
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * An empty user name falls back to the user ID.
     */
    public static final String getDisplayName(SeatUserInfo info) {
        String userName = info.getUserName();
        return userName.length() == 0 ? info.getUserID() : userName;
    }

    /**
     * Any exception is printed and stops the remaining steps, so a failure partway through leaves
     * the window half configured.
     */
    public static void setupImmersiveBars(AppCompatActivity activity, int statusBarColor, int navigationBarColor,
            boolean darkStatusBarText) {
        try {
            // Android only accepts requestFeature before content is added to the window. If it is
            // called later it throws, and the catch block below skips every step after it.
            Window window = activity.getWindow();
            // no title
            window.requestFeature(1);
            // drop translucent status and navigation bars
            window.clearFlags(201326592);
            // A status bar color of 0 is passed to the helper as a flag of its own, separate from
            // the color value.
            StatusBarHelper.applyBarStyle(activity, false, false, statusBarColor == 0, darkStatusBarText);
            // draw system bar backgrounds
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the check's description when the target fails it, otherwise null.
    public static String describeFailure(Check check, FunctionDescriptor target) {
        return !check.check(target) ? check.getDescription() : null;
    }

    // Returns the empty context when the element's key matches, otherwise the element.
    public static CoroutineContext minusKey(Element element, Key key) {
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    // Reads the Cache-Control and Pragma headers into a cache policy.
    public static CacheControl parseCacheControl(okhttp3.Headers headers) {
        int size = headers.size();
        boolean canUseHeaderValue = true;
        String headerValue = null;
        boolean noCache = false;
        boolean noStore = false;
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;
        for (int index = 0; index < size; index++) {
            String name = headers.name(index);
            String value = headers.value(index);
            if (StringUtils2.equalsIgnoreCase(name, "Cache-Control")) {
                if (headerValue == null) {
                    headerValue = value;
                } else {
                    canUseHeaderValue = false;
                }
            } else if (StringUtils2.equalsIgnoreCase(name, "Pragma")) {
                canUseHeaderValue = false;
            } else {
                continue;
            }
            int pos = 0;
            // Each pass reads one directive up to '=', ',' or ';'. For "max-age=60, no-cache" the
            // first pass reads max-age with parameter "60" and stops on the comma. The next pass
            // sees an empty directive at that comma and steps past it, and the third pass reads
            // no-cache.
            while (pos < value.length()) {
                int tokenEnd = pos;
                while (tokenEnd < value.length() && !StringUtils.contains("=,;", value.charAt(tokenEnd))) {
                    tokenEnd++;
                }
                String directive = StringUtils.trim(value.substring(pos, tokenEnd)).toString();
                String parameter;
                // A parameter exists only when the directive ended on '='. Ending on ',', ';' or
                // the end of the value leaves it null.
                if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
                    int paramStart = tokenEnd + 1;
                    // skip spaces and tabs
                    while (paramStart < value.length()) {
                        char c = value.charAt(paramStart);
                        if (c != ' ' && c != '\t') {
                            break;
                        }
                        paramStart++;
                    }
                    // A quoted parameter runs to the next double quote, or to the end of the
                    // value when there is none, and pos moves past that point.
                    if (paramStart < value.length() && value.charAt(paramStart) == '"') {
                        int quoteStart = paramStart + 1;
                        int quoteEnd = StringUtils.indexOf(value, '"', quoteStart, false, 4);
                        if (quoteEnd < 0) {
                            quoteEnd = value.length();
                        }
                        parameter = value.substring(quoteStart, quoteEnd);
                        pos = quoteEnd + 1;
                    } else {
                        pos = paramStart;
                        while (pos < value.length() && !StringUtils.contains(",;", value.charAt(pos))) {
                            pos++;
                        }
                        parameter = StringUtils.trim(value.substring(paramStart, pos)).toString();
                    }
                } else {
                    // Skipping the delimiter here keeps the loop moving. At the end of the value
                    // pos becomes length + 1, which ends the loop.
                    pos = tokenEnd + 1;
                    parameter = null;
                }
                if ("no-cache".equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if ("no-store".equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if ("max-age".equalsIgnoreCase(directive)) {
                    // The second argument is the fallback that toNonNegativeInt uses when the
                    // parameter cannot be read. A bare max-stale therefore falls back to
                    // Integer.MAX_VALUE, while the other numeric directives fall back to -1.
                    maxAgeSeconds = okhttp3.internal.Util.toNonNegativeInt(parameter, -1);
                } else if ("s-maxage".equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = okhttp3.internal.Util.toNonNegativeInt(parameter, -1);
                } else if ("private".equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if ("public".equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if ("must-revalidate".equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if ("max-stale".equalsIgnoreCase(directive)) {
                    maxStaleSeconds = okhttp3.internal.Util.toNonNegativeInt(parameter, Integer.MAX_VALUE);
                } else if ("min-fresh".equalsIgnoreCase(directive)) {
                    minFreshSeconds = okhttp3.internal.Util.toNonNegativeInt(parameter, -1);
                } else if ("only-if-cached".equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if ("no-transform".equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if ("immutable".equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }
        // policyHeader holds the one Cache-Control value, or null when that value was marked
        // unusable above.
        String policyHeader = canUseHeaderValue ? headerValue : null;
        // CacheControl's constructor is private to okhttp: its own parser builds this same policy.
        return CacheControl.parse(headers);
    }

    /**
     * The comparison is exact and case-sensitive, so only the uppercase GET and HEAD return false.
     */
    public static final boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    // Combines the element with the given context unless that context is empty.
    public static CoroutineContext plusContext(Element element, CoroutineContext context) {
        return context != EmptyCoroutineContext.INSTANCE ? element.plus(context) : element;
    }

    /**
     * Amounts of 10000 or more are shortened with one decimal in the default locale. For example,
     * 150000 coins becomes "15.0w" and 100000000 becomes "1.0Y", while 9999 stays "9999". A fixed
     * unit text is then appended.
     */
    public static String formatGiftPrice(int days, String giftType, long coins) {
        String amount;
        if (coins >= 100000000) {
            amount = String.format(Locale.getDefault(), "%.1fY", (double) coins / 1.0E8d);
        }
        else if (coins >= 10000) {
            amount = String.format(Locale.getDefault(), "%.1fw", (double) coins / 10000.0d);
        }
        else {
            amount = String.valueOf(coins);
        }
        String sb = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(amount, "\u91d1\u5e01");
        String result;
        // A per-day suffix is added only for non-ANIMATED gifts with a positive day count.
        // Everything else gets the other fixed suffix instead.
        if (!giftType.equals("ANIMATED") && days > 0) {
            final StringBuilder builder = new StringBuilder();
            builder.append(sb);
            builder.append("/");
            builder.append(days);
            builder.append("\u5929");
            result = builder.toString();
        }
        else {
            result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(sb, "\uff08\u4e70\u65ad\uff09");
        }
        return result;
    }

    public static final void recordLookup(kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker tracker, kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation from, PackageFragmentDescriptor scopeOwner, Name name) {
        scopeOwner.getFqName().asString();
        name.asString();
    }

    /**
     * The bitmap is compressed at quality 60 directly into fileOut. Exceptions are printed, not
     * thrown, and the finally block closes both streams either way.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, FileOutputStream fileOut) {
        ByteArrayOutputStream jpegBuffer = null;
        try {
            try {
                jpegBuffer = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOut);
                fileOut.write(jpegBuffer.toByteArray());
                fileOut.flush();
                fileOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            AppUtils.closeQuietly(fileOut);
            AppUtils.closeQuietly(jpegBuffer);
        }
    }

    /**
     * The View method exists from API 26. Older devices go through TooltipCompat.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }
    }

    /**
     * Bit 1 of flags means use the intrinsic width and bit 2 means use the intrinsic height. Any
     * side whose bit is clear uses the matching target size. Drawables with no intrinsic size
     * report -1, which makes the bitmap creation fail.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int targetWidth, int targetHeight, int flags) {
        int width = (flags & 1) != 0 ? drawable.getIntrinsicWidth() : targetWidth;
        int height = (flags & 2) != 0 ? drawable.getIntrinsicHeight() : targetHeight;
        Bitmap result;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            // When the size already matches, the drawable's own bitmap is returned, not a copy.
            // The caller then shares it with the drawable.
            result = (width == bitmapDrawable.getBitmap().getWidth()
                    && height == bitmapDrawable.getBitmap().getHeight())
                    ? bitmapDrawable.getBitmap()
                    : Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
        } else {
            // The bounds are saved and restored around the draw, so the drawable keeps its old
            // layout after being painted onto the new ARGB_8888 canvas.
            Rect bounds = drawable.getBounds();
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(result);
            drawable.draw(canvas);
            drawable.setBounds(left, top, right, bottom);
        }
        return result;
    }

    public static String formatCouponValidity(UserCouponView coupon) {
        String expireAt = coupon.getExpireAt();
        String validFrom = coupon.getValidFrom();
        final String expireDate = formatDateOnly(expireAt);
        final String validFromDate = formatDateOnly(validFrom);
        String validity;
        // With both dates readable the text is a range. With only the expiry date it names that
        // date. If there is no readable expiry but the raw validFrom is non-null, even if
        // malformed, it uses one fixed text, and otherwise another.
        if (expireDate != null && validFromDate != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(validFromDate);
            sb.append("\uff0d");
            sb.append(expireDate);
            sb.append(" \u53ef\u7528");
            validity = sb.toString();
        }
        else if (expireDate != null) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("\u6709\u6548\u671f\u81f3 ");
            sb2.append(expireDate);
            validity = sb2.toString();
        }
        else if (coupon.getValidFrom() != null) {
            validity = "\u957f\u671f\u6709\u6548";
        }
        else {
            validity = "\u6709\u6548\u671f\u4ee5\u4f7f\u7528\u65f6\u6821\u9a8c\u4e3a\u51c6";
        }
        return validity;
    }

    /**
     * A null queue gives an empty list. Otherwise the result holds each frame's buffer in queue
     * order.
     */
    public static ArrayList extractItems(List<YuvFrame> queue) {
        if (queue == null) {
            return new ArrayList();
        }
        ArrayList buffers = new ArrayList();
        for (YuvFrame item : queue) {
            // Any throwable for one frame, such as a null entry, skips only that frame and keeps
            // the rest.
            try {
                buffers.add(item.buffer);
            } catch (Throwable ignored) {
            }
        }
        return buffers;
    }

    /**
     * Hands the holder to the player's runTask wrapped in a MultiActionLambda of action 0, so the
     * work runs when the player schedules it, not during this call.
     */
    public static void submitEvaFile(AnimPlayerView animPlayerView, final DynamicHolder evaFileContainer) {
        animPlayerView.runTask(new MultiActionLambda(0, animPlayerView, evaFileContainer, false));
    }

    /**
     * Converts an NV21 frame to a JPEG at quality 100, decodes it, and rotates it by the frame's
     * rotation. A null frame, a failed decode or any throwable gives null, and the byte stream is
     * closed in every case.
     */
    public static Bitmap yuvFrameToBitmap(YuvFrame yuvFrame) {
        if (yuvFrame == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // This reads the buffer's backing array, so a buffer without one throws. The catch
            // block below turns that into a null result.
            byte[] data = yuvFrame.buffer.array();
            // 17 = NV21
            new YuvImage(data, 17, yuvFrame.width, yuvFrame.height, null)
                    .compressToJpeg(new Rect(0, 0, yuvFrame.width, yuvFrame.height), 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Bitmap decoded = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (decoded == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(yuvFrame.rotation);
            Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
            // createBitmap can return its source unchanged, for example when the rotation is 0.
            // The identity check keeps the returned bitmap from being recycled.
            if (decoded != rotated && !decoded.isRecycled()) {
                decoded.recycle();
            }
            return rotated;
        } catch (Throwable ignored) {
            return null;
        } finally {
            app.util3.CommonUtils.closeOutputStreamQuietly(byteArrayOutputStream);
        }
    }

    /** A seat user's name as shown on the seat's panel: the user name, or the user id when it has none. */
    public static String displayName(SeatUserInfo user) {
        String name = user.getUserName();
        return name.isEmpty() ? user.getUserID() : name;
    }
}
