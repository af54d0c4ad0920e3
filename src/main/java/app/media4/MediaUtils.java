/*
 * Static helpers for unrelated jobs. They parse a strictly formatted non-negative int line from an
 * okio source, rotate and flip NV21 camera frames, trim room names and ids and build share links
 * from them, and filter video and moment lists by author and status. They also do reflective field
 * and method lookup, parse page rules from JSON, save string maps to shared preferences, resolve
 * theme colors, test luminance and hash URLs. The only shared state is the thread-local XYZ buffer
 * and the static fields. buildShareUrl depends on sanitizeRoomId, and two of the rotations depend
 * on flipNv21. Subclasses supply the abstract layout hooks.
 */
package app.media4;

import app.ui.dispatch.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

import app.util4.CommonUtils;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import app.task.RegexUtils;

import okio.Buffer;
import okio.BufferedSource;

import pay.sdkconfig.PageRule;
import pay.sdkconfig.PageRuleSet;

import collections.HashUtil;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.ColorUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.veldavan.face.utils.ClientConfigUtil;
import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.VideoDto;

import app.dispatch5.CallbackAdapter;
import app.dispatch5.MultiTypeCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okio.ByteString;

public abstract class MediaUtils {
    /** isDarkColor's per-thread XYZ buffer. */
    private static final ThreadLocal<double[]> XYZ_CACHE = new ThreadLocal<>();

    /**
     * Volatile, so a write from one thread is seen by reads on others.
     */
    public static volatile MultiTypeCallback instance;
    /**
     * Counter that release lowers without going below zero; no method in this class raises it.
     */
    public static int refCount;
    public static volatile CallbackAdapter cachedConfig;

    /**
     * Reads one line holding a decimal int, so "42\n" gives 42. It first counts how many leading
     * bytes are digits, or a '-' at the very start, without consuming them. It then parses that
     * prefix and reads the rest of the line, which must be empty.
     */
    public static int readStrictInt(BufferedSource source) {
        try {
            try {
                // On an empty source, require(1) fails with an end-of-file error before any
                // scanning.
                source.require(1L);
                long limit = 0L;
                Buffer buffer;
                while (true) {
                    long postAdvance = limit + 1L;
                    // request returns false once the source cannot supply limit+1 bytes, which
                    // ends the scan at the end of input.
                    boolean stop = source.request(postAdvance);
                    buffer = source.getBuffer();
                    if (!stop) {
                        break;
                    }
                    byte cur = buffer.getByte(limit);
                    // The values 48 to 57 are the ASCII digits and 45 is '-', which is accepted
                    // only as the first byte.
                    if ((cur >= 48 && cur <= 57) || (limit == 0L && cur == 45)) {
                        limit = postAdvance;
                    } else if (limit == 0L) {
                        com.bumptech.glide.c_2.k(16);
                        String str = Integer.toString(cur, 16);
                        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                        throw new NumberFormatException("Expected a digit or '-' but was 0x".concat(str));
                    } else {
                        break;
                    }
                }
                // readDecimalLong consumes only the scanned prefix from the buffer and leaves the
                // terminator for the line read.
                long parsed = buffer.readDecimalLong();
                // readUtf8LineStrict consumes up to and including the line break and throws if
                // none arrives, so the input must end its line.
                String suffix = source.readUtf8LineStrict(Long.MAX_VALUE);
                // This rejects negative values even though '-' passed the scan, values above
                // Integer.MAX_VALUE, and any text after the digits. For example, "42x\n" leaves
                // suffix "x", and the message reads but was "42x".
                if (parsed < 0L || parsed > 2147483647L || suffix.length() > 0) {
                    throw new IOException("expected an int but was \"" + parsed + suffix + "\"");
                }
                return (int) parsed;
            } catch (NumberFormatException ex) {
                String msg = ex.getMessage();
                throw new IOException(msg);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable unchanged, including the IOExceptions
            // built above, without a throws clause; the throw keyword tells the compiler the
            // method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rotates the view 180 degrees over 250 ms at constant speed. Forward goes from 0 to 180 and
     * otherwise from 180 back to 0, so alternating calls undo each other.
     */
    public static void animateRotation(ImageView view, boolean forward) {
        float from = 180.0F;
        float to = 0.0F;
        if (forward) {
            to = 180.0F;
            from = 0.0F;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
        animator.setDuration(250L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Rotates an NV21 frame: a width*height luma plane followed by interleaved chroma byte pairs
     * at half resolution, 3/2 of frameSize bytes in all (640x480 gives 307200 + 153600 = 460800).
     * Rotations 270 and 90 build new arrays. Rotation 180 and the default case may edit and return
     * the input array itself, depending on the VIDEO_USE_FRAME_DATA config value.
     */
    public static byte[] rotateNv21(byte[] input, int width, int height, int rotation) {
        byte[] result;
        int frameSize = width * height;
        if (rotation == 270) {
            result = new byte[(frameSize * 3) / 2];
            // Chroma has half as many rows as luma, so a height of 480 gives 240.
            int uvHeight = (width == 0 && height == 0) ? 0 : height >> 1;
            int count = 0;
            // Copying each column from top to bottom transposes the luma plane; the flip at the
            // end turns that transpose into a quarter turn.
            for (int col = 0; col < width; col++) {
                int index = 0;
                for (int row = 0; row < height; row++) {
                    result[count] = input[index + col];
                    count++;
                    index += width;
                }
            }
            // Chroma columns advance in steps of 2 because the two bytes of each pair move
            // together.
            for (int col = 0; col < width; col += 2) {
                int index = frameSize;
                for (int uvRow = 0; uvRow < uvHeight; uvRow++) {
                    // Stops a column before a pair read would reach past the last two positions of
                    // the output size.
                    if (index + col > result.length - 2) {
                        break;
                    }
                    result[count] = input[index + col];
                    result[count + 1] = input[index + col + 1];
                    count += 2;
                    index += width;
                }
            }
            // flipNv21 copies again into a fresh array, reversing the luma bytes and the chroma
            // bytes.
            return flipNv21(width, height, result);
        } else if (rotation == 180) {
            // When the config value is "0", the 180 case returns a flipped copy and leaves the
            // input unchanged.
            if ("0".equals(ClientConfigUtil.d("VIDEO_USE_FRAME_DATA"))) {
                return flipNv21(width, height, input);
            }
            // Otherwise the input is modified in place: luma byte pos swaps with byte
            // frameSize-1-pos, so with width 4 and height 2, byte 0 trades places with byte 7.
            result = input;
            int half = frameSize / 2;
            for (int pos = 0; pos < half; pos++) {
                byte tmp = result[pos];
                result[pos] = result[(frameSize - 1) - pos];
                result[(frameSize - 1) - pos] = tmp;
            }
            // Chroma is swapped crosswise: front trades with back+1 and front+1 trades with back,
            // so both bytes of each pair change places along with the pair. The partner index
            // comes from HashUtil.computeIndex.
            for (int offset = 0; offset < half / 2; offset += 2) {
                int front = frameSize + offset;
                int back = HashUtil.computeIndex(frameSize, half, 2, offset);
                byte tmp = result[front];
                result[front] = result[back + 1];
                result[back + 1] = tmp;
                tmp = result[front + 1];
                result[front + 1] = result[back];
                result[back] = tmp;
            }
            return result;
        } else if (rotation == 90) {
            result = new byte[(frameSize * 3) / 2];
            int count = 0;
            // Reading each column from the bottom row up makes the last luma row lead each output
            // row, which gives the opposite quarter turn.
            for (int col = 0; col < width; col++) {
                int index = (height - 1) * width;
                for (int row = height - 1; row >= 0; row--) {
                    result[count] = input[index + col];
                    count++;
                    index -= width;
                }
            }
            // Chroma is written from the end of the output backwards, taking columns from the
            // right, with the two bytes of each pair swapped.
            int outIndex = result.length - 1;
            for (int col = width - 1; col > 0; col -= 2) {
                int index = frameSize;
                for (int row = 0; row < height / 2; row++) {
                    result[outIndex] = input[index + col - 1];
                    result[outIndex - 1] = input[index + col];
                    outIndex -= 2;
                    index += width;
                }
            }
            return result;
        }
        // Any other rotation, 0 included, only swaps the two bytes of each chroma pair: into a
        // copy when the config value is "0", otherwise in the input itself.
        if ("0".equals(ClientConfigUtil.d("VIDEO_USE_FRAME_DATA"))) {
            result = new byte[(frameSize * 3) / 2];
            for (int pos = 0; pos < frameSize; pos++) {
                result[pos] = input[pos];
            }
            for (int pos = frameSize; pos < result.length; pos += 2) {
                result[pos] = input[pos + 1];
                result[pos + 1] = input[pos];
            }
            return result;
        }
        result = input;
        for (int pos = frameSize; pos < (frameSize * 3) / 2; pos += 2) {
            byte tmp = result[pos + 1];
            result[pos + 1] = result[pos];
            result[pos] = tmp;
        }
        return result;
    }

    /**
     * Returns a new array with the luma plane reversed byte by byte and the chroma region reversed
     * byte by byte. This turns the picture 180 degrees and also swaps the two bytes of each chroma
     * pair; the input is left unchanged.
     */
    public static byte[] flipNv21(int width, int height, byte[] data) {
        int frameSize = width * height;
        byte[] result = new byte[(frameSize * 3) / 2];
        int outIndex = 0;
        for (int i = frameSize - 1; i >= 0; i--) {
            result[outIndex] = data[i];
            outIndex++;
        }
        for (int i = result.length - 1; i >= frameSize; i -= 2) {
            result[outIndex++] = data[i];
            result[outIndex++] = data[i - 1];
        }
        return result;
    }

    public static void setDrawableTint(Drawable drawable, int tintColor) {
        DrawableCompat.setTint(drawable, tintColor);
    }

    /**
     * Trims the name and keeps at most its first 30 code points, counted with codePointCount so a
     * surrogate pair is never cut; a 35-character name comes back as its first 30. Null input, or
     * input that is empty after trimming, gives the fixed default room name.
     */
    public static String sanitizeRoomName(String rawName) {
        String sanitized = null;
        if (rawName != null) {
            CharSequence trimmed = StringUtils.trim(rawName);
            String str = trimmed.toString();
            if (str.length() <= 0) {
                str = sanitized;
            }
            if (str != null) {
                int codeCount = str.codePointCount(0, str.length());
                int start = 0;
                int end = str.offsetByCodePoints(0, codeCount > 30 ? 30 : codeCount);
                sanitized = str.substring(start, end);
                Intrinsics.checkNotNullExpressionValue(sanitized, "substring(...)");
                return sanitized;
            }
        }
        return "星河语音房";
    }

    /**
     * Returns the trimmed id when RegexUtils.regexMatches accepts it against the pattern, and null
     * otherwise, including for null input; buildShareUrl relies on that null.
     */
    public static String sanitizeRoomId(String roomId) {
        String sanitized = null;
        if (roomId != null) {
            CharSequence trimmed = StringUtils.trim(roomId);
            String str = trimmed.toString();
            if (RegexUtils.regexMatches("[A-Za-z0-9_-]{1,64}", "compile(...)", str)) {
                sanitized = str;
            }
        }
        return sanitized;
    }

    /**
     * Collects the names from every Vary header, split on commas and trimmed, into a
     * case-insensitive set, so "Accept" and "accept" count once. With no Vary header the result is
     * EmptySet.INSTANCE.
     */
    public static Set parseVaryHeaders(Headers headers) {
        int size = headers.size();
        Set result = null;
        for (int i = 0; i < size; i++) {
            if ("Vary".equalsIgnoreCase(headers.name(i))) {
                String value = headers.value(i);
                if (result == null) {
                    Comparator comparator = String.CASE_INSENSITIVE_ORDER;
                    Intrinsics.checkNotNullExpressionValue(comparator, "CASE_INSENSITIVE_ORDER");
                    result = new TreeSet<>(comparator);
                }
                for (String str : (List<String>) StringUtils.split(value, new char[]{','})) {
                    result.add(StringUtils.trim(str).toString());
                }
            }
        }
        return result == null ? EmptySet.INSTANCE : result;
    }

    /**
     * Keeps, in input order, each video that has a non-empty id, whose author's user id equals
     * target, and whose status is "visible", or "pending" or "rejected" when includePending is
     * set. A row with no author never matches because target is required non-null, and every
     * element must be a VideoDto or the cast fails.
     */
    public static ArrayList filterVisibleVideos(String target, List rows, boolean includePending) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(target, "target");
        ArrayList destination = new ArrayList<>();
        for (Object element : (Iterable) rows) {
            VideoDto it = (VideoDto) element;
            if (!StringUtils2.isNullOrEmpty(it.getVideoId())) {
                AuthorDto authorDto = it.getAuthor();
                if (Intrinsics.areEqual(authorDto != null ? authorDto.getUserId() : null, target)
                        && (Intrinsics.areEqual(it.getStatus(), "visible")
                        || includePending && CollectionsKt.contains(ArraysKt.asList(new String[]{"pending", "rejected"}), it.getStatus()))) {
                    destination.add(element);
                }
            }
        }
        return destination;
    }

    /**
     * The same filter as filterVisibleVideos, applied to MomentDto rows and keyed on the moment
     * id.
     */
    public static ArrayList filterVisibleMoments(String target, List rows, boolean includePending) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(target, "target");
        ArrayList destination = new ArrayList<>();
        for (Object element : (Iterable) rows) {
            MomentDto it = (MomentDto) element;
            if (!StringUtils2.isNullOrEmpty(it.getMomentId())) {
                AuthorDto authorDto = it.getAuthor();
                if (Intrinsics.areEqual(authorDto != null ? authorDto.getUserId() : null, target)
                        && (Intrinsics.areEqual(it.getStatus(), "visible")
                        || includePending && CollectionsKt.contains(ArraysKt.asList(new String[]{"pending", "rejected"}), it.getStatus()))) {
                    destination.add(element);
                }
            }
        }
        return destination;
    }

    /**
     * Appends the sanitized id to a fixed share path; an id that sanitizeRoomId rejects throws
     * IllegalArgumentException instead of producing a link.
     */
    public static String buildShareUrl(String roomId) {
        String sanitized = sanitizeRoomId(roomId);
        if (sanitized == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return "https://api.lantaren.example" + "/api/v1/share/rooms/" + sanitized;
    }

    /**
     * Searches the runtime class of target and then each superclass for a declared field with that
     * name, so private and inherited fields are found. The first match is made accessible and
     * returned. If no class up to Object has it, the NoSuchFieldException names both the field and
     * the class.
     */
    public static Field findField(Object target, String name) throws NoSuchFieldException {
        Class clazz = target.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.builderOf("Field ", name, " not found in ")
                .append(target.getClass()).toString());
    }

    /**
     * Walks the class hierarchy as findField does, but looks up the method named makePathElements
     * with the given parameter types. The types must match the declaration exactly, since
     * getDeclaredMethod does not widen them.
     */
    public static Method findMethod(Object target, Class... parameterTypes) throws NoSuchMethodException {
        Class clazz = target.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod("makePathElements", parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignored) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method makePathElements with parameters " + String.valueOf(Arrays.asList(parameterTypes))
                + " not found in " + String.valueOf(target.getClass()));
    }

    /**
     * Turns a JSON array of rule objects into PageRule entries. A null array yields
     * PageRuleSet.defaultRules, while a non-null array with nothing usable yields an empty list.
     * For example, {"type":" ","patterns":[" a ",""]} becomes PageRule("other", ["a"], false).
     */
    public static List parsePatterns(JSONArray patternArray) {
        if (patternArray == null) {
            return PageRuleSet.defaultRules;
        }
        List results = new ArrayList();
        for (int index = 0; index < patternArray.length(); ++index) {
            JSONObject obj = patternArray.optJSONObject(index);
            // Entries that are not JSON objects are skipped.
            if (obj != null) {
                String type = obj.optString("type");
                String normalizedType = "other";
                if (type != null) {
                    String trimmedType = StringUtils.trim(type).toString();
                    if (trimmedType.length() > 0) {
                        normalizedType = trimmedType;
                    }
                }
                JSONArray patternsArray = obj.optJSONArray("patterns");
                List patterns;
                if (patternsArray != null) {
                    ArrayList parsed = new ArrayList();
                    int count = patternsArray.length();
                    for (int i = 0; i < count; i++) {
                        String pattern = StringUtils.trim(patternsArray.optString(i)).toString();
                        if (pattern.length() > 0) {
                            parsed.add(pattern);
                        }
                    }
                    patterns = parsed;
                } else {
                    patterns = EmptyList.INSTANCE;
                }
                // An object with no pattern left after trimming adds no rule.
                if (!patterns.isEmpty()) {
                    // The guide is enabled only when guide_enabled reads as the string "1"; a
                    // value such as "true" leaves it off.
                    boolean guideEnabled = "1".equals(obj.optString("guide_enabled"));
                    PageRule pageRule = new PageRule(normalizedType, patterns, guideEnabled);
                    results.add(pageRule);
                }
            }
        }
        return results;
    }

    /**
     * Writes each map entry as a string into the preferences file named by key, in private mode
     * (0), and commits synchronously. Keys already in the file but absent from the map are kept.
     * Every value must be a String, or the cast throws.
     */
    public static void saveStringMap(Context context, String key, HashMap values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key, 0).edit();
        if (editor != null) {
            for (String name : (Set<String>) values.keySet()) {
                editor.putString(name, (String) values.get(name));
            }
            editor.commit();
        }
    }

    public static void release() {
        int n = refCount;
        if (n > 0) {
            refCount = n - 1;
        }
    }

    /**
     * A theme attribute may point at a color resource or hold the color inline: a nonzero
     * resourceId is resolved through ContextCompat, and otherwise the raw data is the color.
     */
    public static int resolveThemeColor(int attrResId, View view) {
        Context context = view.getContext();
        TypedValue outValue = AppUtils.requireThemeAttribute(view.getContext(), attrResId, view.getClass().getCanonicalName());
        return outValue.resourceId != 0 ? ContextCompat.getColor(context, outValue.resourceId) : outValue.data;
    }

    /**
     * Works like resolveThemeColor, but an attribute that resolveThemeAttribute cannot resolve
     * (null) returns fallback.
     */
    public static int resolveColorAttr(Context context, int attrResId, int fallback) {
        TypedValue value2 = AppUtils.resolveThemeAttribute(attrResId, context);
        Integer value;
        if (value2 != null) {
            value = value2.resourceId != 0 ? ContextCompat.getColor(context, value2.resourceId) : value2.data;
        } else {
            value = null;
        }
        return value != null ? value.intValue() : fallback;
    }

    // Returns true when the relative luminance (Y of CIE XYZ) is above 50%.
    public static boolean isDarkColor(int color) {
        // Color 0, fully transparent black, returns false at once; for any other color the alpha
        // is ignored.
        if (color != 0) {
            // The buffer is created once per thread and reused, so calls do not allocate an array
            // each time.
            ThreadLocal<double[]> cache = XYZ_CACHE;
            double[] xyz = cache.get();
            if (xyz == null) {
                xyz = new double[3];
                cache.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is converted from sRGB to linear light: values under 0.04045 scale
            // linearly and the rest follow the 2.4 power curve. Mid grey 0x80 gives 0.502 and then
            // 0.216, so Y is about 21.6 and the result is false; white gives Y of 100 and true.
            double darkRVal = red / 255.0;
            if (darkRVal < 0.04045) {
                darkRVal = darkRVal / 12.92;
            } else {
                darkRVal = Math.pow((darkRVal + 0.055) / 1.055, 2.4);
            }
            double darkGVal = green / 255.0;
            if (darkGVal < 0.04045) {
                darkGVal = darkGVal / 12.92;
            } else {
                darkGVal = Math.pow((darkGVal + 0.055) / 1.055, 2.4);
            }
            double darkBVal = blue / 255.0;
            if (darkBVal < 0.04045) {
                darkBVal = darkBVal / 12.92;
            } else {
                darkBVal = Math.pow((darkBVal + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * darkBVal + (0.3576 * darkGVal + 0.4124 * darkRVal)) * 100.0;
            double y = xyz[1] = (0.0722 * darkBVal + (0.7152 * darkGVal + 0.2126 * darkRVal)) * 100.0;
            xyz[2] = (darkBVal * 0.9505 + (darkGVal * 0.1192 + darkRVal * 0.0193)) * 100.0;
            if (y / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the UTF-8 form of the full URL string with MD5 and returns 32 lowercase hex
     * characters, so equal URL strings always give equal keys.
     */
    public static String md5Hash(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return ByteString.encodeUtf8(url.toString()).md5().hex();
    }

    /**
     * Scales the alpha of color by the alpha factor, rounded, and composites the result over
     * baseColor; an opaque color with an alpha factor of 0.5 gets alpha 128 (127.5 rounded up).
     */
    public static int withAlpha(int baseColor, float alpha, int color) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha)), baseColor);
    }

    /**
     * Instance hooks that each concrete subclass must implement; none of the static helpers in
     * this class call them.
     */
    public abstract void setMarginStart(ViewGroup.MarginLayoutParams lp, int start);

    public abstract void setMarginsVertical(ViewGroup.MarginLayoutParams lp, int top, int bottom);

    public abstract int getScrollRange();

    public abstract void applyChildren(ArrayList children, boolean child);

    public abstract boolean shouldHandleFling(View coordinatorLayout, float fling);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams lp);

    public abstract int getViewOffset(View child);

    public abstract boolean canScrollView(View view);

    public abstract int getCurrentOffset();

    public abstract int getMinOffset();

    public abstract int getMaxOffset();

    public abstract int getLayoutHeight(CoordinatorLayout coordinatorLayout);

    public abstract int getPeekHeight();

    public abstract boolean isFlingEnough(float yVelocity);

    public abstract float getScaleFactor(int movement);

    public abstract boolean shouldSnap(float targetY, float peek);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams lp);

    public static void ensureInputParent(EditorInfo info, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && info.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
