/*
 * Collects unrelated static helpers behind one abstract class whose only instance members are five
 * abstract hooks over FutureState, WaiterNode and ListenerNode, none of which is called here. The
 * largest group wires a bottom dialog for choosing room backgrounds: one item list, adapter,
 * pager, button set and BooleanRef saving flag are handed to a page listener, click listeners and
 * an asynchronous loader, and updateBackgroundControls refreshes the buttons and caption from that
 * same state. Other groups handle view geometry, directional focus geometry, drawable-to-bitmap
 * conversion, byte work (XOR, base64, concatenation, equal-time comparison) and logging that only
 * runs while the static LOGGER is set.
 */
package app.report;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import app.inbox.ListState;
import app.inbox.ViewSnapshot;

import app.ui.FontApplier;

import app.norbetra.DispatchRunnable;

import app.login.ProfileClickListener;

import app.share.ActionClickListener;

import gift.DialogActionClickListener;

import app.callbacks2.AuctionSeatState;

import app.lantaren.ui2.TabPageChangeListener;
import app.lantaren.ui2.RoomBackgroundLoader;

import app.task.CommonUtils;
import app.task.LogConfig;

import ui.home.LedgerAndBackgroundAdapter;

import app.util5.NumericParser;
import app.util5.StringUtils2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;

import futures.FutureState;
import futures.ListenerNode;
import futures.WaiterNode;

import kotlin.NoWhenBranchMatchedException;

import tech.sud.runtime.launcherInterface.ISudNativeLogListener;

import coil.size.Scale;
import coil.size.Size;

import sizing.Dimensions;

import bitmaps.ConfigChecks;

import codec.Base64Tables;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomBackgroundItem;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.math.MathKt;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

public abstract class AppUtils {

    public static Field cachedField;
    public static boolean cachedFieldFetched;

    public static Class cachedClass;
    public static boolean cachedClassFetched;

    public static Field cachedClassMemberField;
    public static boolean cachedClassMemberFieldFetched;

    public static Field cachedOtherField;
    public static boolean cachedOtherFieldFetched;

    // Logging through the Sud logger only happens while this is set.
    public static ISudNativeLogListener LOGGER;

    /**
     * Subclasses implement these five hooks; no static helper in this class calls any of them.
     */
    public abstract boolean onCompare(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract void onSwap(WaiterNode waiter, WaiterNode next);

    public abstract void onAttach(WaiterNode waiter, Thread thread);

    public abstract boolean onUpdate(FutureState future, Object expect, Object update);

    public abstract boolean onPrepare(FutureState future, ListenerNode listener);

    /**
     * Sets every slot in the half-open range [from, to) to null; from >= to does nothing, and
     * indices outside the array throw ArrayIndexOutOfBoundsException. For example clearRange(1, 3,
     * a) clears a[1] and a[2] only.
     */
    public static final void clearRange(int from, int to, Object[] array) {
        while (from < to) {
            array[from++] = null;
        }
    }

    /**
     * Builds and shows the room background picker. Every collaborator receives the same items
     * list, adapter, pager, buttons and isSaving reference, so a change made by one is seen by the
     * others. items starts empty and is filled later by the coroutine, so the dialog can first
     * appear with no pages. onApplied goes only to the use-button listener.
     */
    public static void showBackgroundPicker(FragmentActivity activity, String profileUid, Function1 onApplied) {
        String currentUid = profileUid;
        Dialog dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_room_background_pager, null);
        dialog.setContentView(contentView);

        // getWindow can return null, in which case styling is skipped; -1 and -2 are MATCH_PARENT
        // width and WRAP_CONTENT height, giving a full-width sheet pinned to the bottom over a
        // transparent background.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so the content behind
            // the dialog is not dimmed.
            window.clearFlags(2);
        }

        ViewPager2 viewPager = (ViewPager2) contentView.findViewById(R.id.pager_backgrounds);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_bg_caption);
        TextView btnUse = (TextView) contentView.findViewById(R.id.btn_use_background);
        TextView btnUpload = (TextView) contentView.findViewById(R.id.btn_upload_background);
        TextView btnDelete = (TextView) contentView.findViewById(R.id.btn_delete_background);
        // Mutable flag shared by reference among the listeners and the loader;
        // updateBackgroundControls disables both the delete and use buttons while its element is
        // true.
        BooleanRef isSaving = new BooleanRef();

        ArrayList items = new ArrayList<>();
        LedgerAndBackgroundAdapter adapter = new LedgerAndBackgroundAdapter(items);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);

        // ViewPager2 hosts its pages in an inner RecyclerView as its first child, so clipping is
        // turned off there as well as on the pager itself; if that child is not a RecyclerView
        // this step is skipped.
        View child = viewPager.getChildAt(0);
        RecyclerView recycler = child instanceof RecyclerView ? (RecyclerView) child : null;
        if (recycler != null) {
            recycler.setClipToPadding(false);
            recycler.setClipChildren(false);
        }
        viewPager.post(new DispatchRunnable(25, viewPager));

        // This listener takes exactly the parameters of updateBackgroundControls, in the same
        // order.
        TabPageChangeListener tabListener = new TabPageChangeListener(
                items,
                viewPager,
                btnDelete,
                currentUid,
                isSaving,
                textView,
                btnUse
        );
        viewPager.registerOnPageChangeCallback(tabListener);

        DialogActionClickListener deleteListener = new DialogActionClickListener(
                items,
                viewPager,
                currentUid,
                isSaving,
                activity,
                btnDelete,
                textView,
                btnUse,
                dialog,
                adapter
        );
        btnDelete.setOnClickListener(deleteListener);

        ProfileClickListener useListener = new ProfileClickListener(
                items,
                viewPager,
                currentUid,
                onApplied,
                dialog,
                activity
        );
        btnUse.setOnClickListener(useListener);

        // Launched on the activity's lifecycle scope, so the loader is cancelled when the activity
        // is destroyed; besides the shared state it also receives the upload button.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomBackgroundLoader(
                activity,
                currentUid,
                items,
                btnUpload,
                adapter,
                viewPager,
                btnDelete,
                isSaving,
                textView,
                btnUse,
                null
        ));

        ActionClickListener uploadListener = new ActionClickListener(
                activity,
                currentUid,
                items,
                adapter,
                viewPager,
                btnDelete,
                isSaving,
                textView,
                btnUse
        );
        btnUpload.setOnClickListener(uploadListener);

        dialog.show();
    }

    /**
     * Converts dp to pixels with the context's display density, rounding to the nearest integer:
     * 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static final int dpToPx(int dp, Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        return MathKt.roundToInt(dp * density);
    }

    public static final TextView createTextView(Context context, String text, int textSize, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize((float) textSize);
        textView.setTextColor(color);
        textView.setTypeface(FontApplier.typefaceFor(500, false));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Returns a solid rounded rectangle with a 1 dp stroke. Bit 4 of the mask replaces strokeColor
     * with backgroundColor and bit 8 replaces cornerRadius with 14; the radius is in dp before
     * dpToPx. Mask 12 ignores both strokeColor and cornerRadius, while mask 0 uses them as passed.
     */
    public static GradientDrawable createBorderDrawable(Context context, int backgroundColor, int strokeColor, int cornerRadius, int applyBackgroundStrokeColorMask) {
        int strokeColor2 = (applyBackgroundStrokeColorMask & 4) != 0 ? backgroundColor : strokeColor;
        int cornerRadius2 = (applyBackgroundStrokeColorMask & 8) != 0 ? 14 : cornerRadius;
        GradientDrawable background = CommonUtils.createSolidBackground(backgroundColor);
        background.setStroke(dpToPx(1, context), strokeColor2);
        background.setCornerRadius(dpToPx(cornerRadius2, context));
        return background;
    }

    /**
     * Refreshes the hint text, its colour and the confirm button from the current input. An empty
     * field shows the normal hint rather than the error, but the button depends only on
     * parseIntInRange, so it is enabled only when the text gives a value within [minValue,
     * maxValue].
     */
    public static final void updateRangeHint(EditText editText, TextView textView, long minValue, long maxValue, Button button) {
        boolean shouldShowError = false;
        if (editText.length() > 0) {
            shouldShowError = parseIntInRange(editText, minValue, maxValue) == null;
        }

        // The error and normal texts share the min～max shape and differ only in their fixed prefix
        // and suffix.
        String message = shouldShowError
                ? com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(CommonUtils.buildLongMessage(minValue, "请输入 ", "～"), maxValue, " 之间的整数")
                : com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(CommonUtils.buildLongMessage(minValue, "可输入 ", "～"), maxValue, " 金币");
        textView.setText(message);

        // One fixed colour marks the error state and another the normal hint.
        textView.setTextColor(shouldShowError ? -3657908 : -9016464);
        button.setEnabled(parseIntInRange(editText, minValue, maxValue) != null);
        // Reads isEnabled back so the alpha always matches the state just set: 1.0 when enabled,
        // 0.45 when disabled.
        float alpha = button.isEnabled() ? 1.0f : 0.45f;
        button.setAlpha(alpha);
    }

    /**
     * Returns the value only when the text is made solely of ASCII digits and the parsed value
     * lies in the inclusive range [min, max], otherwise null. A sign, space or decimal point fails
     * the loop before any parsing, so "-5" or " 5" give null, and "12a" stops at 'a'; a parsed 101
     * fails when max is 100.
     */
    public static final Long parseIntInRange(EditText editText, long min, long max) {
        String raw = editText.getText().toString();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            // ':' is the character right after '9', so this accepts exactly '0' through '9'.
            if ('0' <= ch && ch < ':') {
                continue;
            }
            return null;
        }
        Long value = NumericParser.parseLongOrNull(raw);
        if (value == null || value < min || value > max) {
            return null;
        }
        return value;
    }

    /**
     * Adjusts the gift records, chat heading, fly panel and barrage view for the current
     * orientation, seat mode and stand-up mode. Missing views stop the work early: no heading, no
     * barrage view, or barrage params that are not ConstraintLayout params leave every later view
     * untouched.
     */
    public static void updateChatLayout(View root, boolean isLandscape, boolean isMultSeat, boolean isStandUpMode) {
        int bottomBarId;
        int recordsId;
        View record = root.findViewById(com.callanex.uikit.livekit.R.id.room_gift_records);
        // Gift records are visible (0) only in single-seat, non-stand-up mode while
        // AuctionSeatState.active is false. Otherwise they are gone (8).
        if (record != null) {
            int recordVisibility = 8;
            if (!isMultSeat && !isStandUpMode) {
                LinkedHashSet observers = AuctionSeatState.listeners;
                if (!AuctionSeatState.auctionActive) {
                    recordVisibility = 0;
                }
            }
            record.setVisibility(recordVisibility);
        }

        View heading = root.findViewById(com.callanex.uikit.livekit.R.id.room_chat_heading);
        if (heading == null) return;

        // The heading is visible only in portrait, single-seat, non-stand-up mode.
        boolean showChat = (isStandUpMode || isMultSeat || isLandscape) ? false : true;
        heading.setVisibility(showChat ? View.VISIBLE : View.GONE);

        View barrageView = root.findViewById(com.callanex.uikit.livekit.R.id.barrage_stream_view);
        if (barrageView == null) return;

        ViewGroup.LayoutParams layoutParams = barrageView.getLayoutParams();
        LayoutParams constraintParams = layoutParams instanceof LayoutParams ? (LayoutParams) layoutParams : null;
        if (constraintParams == null) return;

        // In ConstraintLayout 0 is PARENT_ID and -1 is UNSET: multi-seat anchors the barrage top
        // to the parent, other modes clear that link.
        int bottomToTopOfId = isMultSeat ? 0 : -1;
        if (isLandscape && !isMultSeat) {
            bottomBarId = com.callanex.uikit.livekit.R.id.panel_fly;
        } else {
            bottomBarId = com.callanex.uikit.livekit.R.id.room_chat_heading;
        }

        float unit = AppViewport.unit(root.getResources());

        View panelFly = root.findViewById(com.callanex.uikit.livekit.R.id.panel_fly);
        ViewGroup.LayoutParams flyParams = panelFly != null ? panelFly.getLayoutParams() : null;
        LayoutParams panelFlyParams = flyParams instanceof LayoutParams ? (LayoutParams) flyParams : null;
        // The fly panel gets a 12-unit top margin only in stand-up landscape single-seat mode; its
        // params are written back only on change, since setLayoutParams requests a new layout.
        int panelFlyTopMargin = (isStandUpMode && isLandscape && !isMultSeat) ? ((int) (unit * 12)) : 0;
        if (panelFlyParams != null && panelFlyParams.topMargin != panelFlyTopMargin) {
            panelFlyParams.topMargin = panelFlyTopMargin;
            panelFly.setLayoutParams(panelFlyParams);
        }

        // Barrage top margin: 4 units in single-seat landscape, 32 units in single-seat portrait
        // stand-up, 0 in every multi-seat case and in plain single-seat portrait.
        int topMarginDp = 0;
        if (!isMultSeat) {
            if (isLandscape) {
                topMarginDp = (int) (unit * 4);
            } else if (isStandUpMode) {
                topMarginDp = (int) (unit * 32);
            }
        }

        // The barrage sits below panel_arrival_fly in single-seat portrait stand-up, below
        // panel_fly in single-seat landscape, below the chat heading in other single-seat cases,
        // and below nothing in multi-seat. For landscape, stand-up, single seat: recordsId is
        // panel_fly and topMarginDp is 4 units.
        if (isMultSeat) {
            recordsId = -1;
        } else if (isStandUpMode && !isLandscape) {
            recordsId = com.callanex.uikit.livekit.R.id.panel_arrival_fly;
        } else {
            recordsId = bottomBarId;
        }

        // Reassigns only when a value differs, avoiding a layout pass on every call with unchanged
        // modes.
        if (constraintParams.topToBottom != recordsId || constraintParams.topToTop != bottomToTopOfId || constraintParams.topMargin != topMarginDp) {
            constraintParams.topToTop = bottomToTopOfId;
            constraintParams.topToBottom = recordsId;
            constraintParams.topMargin = topMarginDp;
            barrageView.setLayoutParams(constraintParams);
        }
    }

    /**
     * XORs length bytes from buf1 and buf2 into output with relative get and put, so all three
     * buffers' positions advance by length; length 0 changes nothing.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer buf1, ByteBuffer buf2, int length) {
        ByteBuffer buffer = output;
        int i = length;
        // Checked before any byte moves, so a failure leaves all three positions where they were.
        if (i < 0 || buf1.remaining() < i || buf2.remaining() < i || buffer.remaining() < i) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i2 = 0; i2 < i; i2++) {
            ByteBuffer byteBuffer = buffer;
            byteBuffer.put((byte) (buf1.get() ^ buf2.get()));
        }
    }

    /**
     * Returns a new array where result[i] = first[x + i] ^ second[y + i]. With first {1, 2, 3}, x
     * 1, second {7, 7}, y 0 and length 2 the result is {2 ^ 7, 3 ^ 7} = {5, 4}.
     */
    public static final byte[] xorBytes(
            int x, byte[] first, int y, byte[] second, int length) {
        // The checks subtract length from the array length instead of adding it to the offset, so
        // the test itself cannot overflow int.
        if (length < 0 ||
                first.length - length < x ||
                second.length - length < y) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (first[i + x] ^ second[i + y]);
        }
        return result;
    }

    /**
     * A length mismatch is rejected up front; equal lengths XOR the whole arrays from offset 0,
     * and two empty arrays give an empty result.
     */
    public static final byte[] xorEqualLength(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytes(0, x, 0, y, x.length);
    }

    /**
     * The result has three parts: e's printed trace, which already includes its Caused by
     * sections, then each cause's trace printed on its own by walking getCause until null, then a
     * newline and Log.getStackTraceString(e).
     */
    public static String stackTraceToString(Exception e) {
        StringBuffer sb = new StringBuffer();
        StringWriter sw = new StringWriter();
        PrintWriter printWriter = new PrintWriter(sw);
        e.printStackTrace(printWriter);

        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        return sb.append(sw.toString()).append("\n" + Log.getStackTraceString(e)).toString();
    }

    /**
     * Writes at priority 5, which is android.util.Log.WARN, to the file log under the fixed tag
     * SudNative, and to SudLogger only when LogConfig.debug is set; nothing happens while LOGGER
     * is null.
     */
    public static void logWarning(String msg) {
        if (LOGGER == null) {
            return;
        }
        LogUtils.file(5, "SudNative", msg);
        if (LogConfig.debug) {
            SudLogger.w("SudNative", msg);
        }
    }

    /**
     * Same LOGGER gate as logWarning, at priority 6 (Log.ERROR) with the caller's tag; SudLogger.e
     * runs whichever value LogConfig.debug holds.
     */
    public static void logError(String tag, String msg) {
        if (LOGGER == null) {
            return;
        }
        LogUtils.file(6, tag, msg);
        if (LogConfig.debug) {
            SudLogger.e(tag, msg);
        } else {
            SudLogger.e(tag, msg);
        }
    }

    /**
     * Decodes base-64 bytes into a new array, throwing IllegalArgumentException on bad input. A
     * fast loop converts whole four-character groups while in state 0; when a group holds padding
     * or a skipped character, the state machine takes over one character at a time, with tr_state
     * counting data characters collected (0 to 3) or padding seen (4 after one, 5 after two).
     */
    public static byte[] base64Decode(byte[] arr) {
        // Upper bound on the output: every four input characters give at most three bytes. Padding
        // and skipped characters make the real count smaller, so the array is trimmed at the end.
        int bufLen = (arr.length * 3) / 4;
        byte[] buf = new byte[bufLen];
        int tr_state = 0;
        int tr_ch = 0;
        int bufOffset = 0;
        int DECODE_TABLE[] = Base64Tables.DECODE_TABLE;
        int i = 0;
        while (i < arr.length) {
            if (tr_state == 0) {
                // Decode whole four-character groups until a padding or skipped character shows up.
                while (i + 4 <= arr.length) {
                    // Any negative table entry makes the OR negative through its sign bits, which
                    // is how the fast loop spots padding or skipped characters without testing
                    // each one.
                    tr_ch = (DECODE_TABLE[arr[i] & 255] << 18) | (DECODE_TABLE[arr[i + 1] & 255] << 12) | (DECODE_TABLE[arr[i + 2] & 255] << 6) | DECODE_TABLE[arr[i + 3] & 255];
                    if (tr_ch < 0) {
                        break;
                    }
                    buf[bufOffset + 2] = (byte) tr_ch;
                    buf[bufOffset + 1] = (byte) (tr_ch >> 8);
                    buf[bufOffset] = (byte) (tr_ch >> 16);
                    bufOffset += 3;
                    i += 4;
                }
                // All input was consumed in whole groups, so the state stays 0 and nothing is left
                // to flush.
                if (i >= arr.length) {
                    break;
                }
            }
            int nextRead = arr[i] & 255;
            i++;
            int ch = DECODE_TABLE[nextRead];
            // -1 marks a skipped character, -2 marks padding.
            switch (tr_state) {
                case 0:
                    if (ch >= 0) {
                        tr_state++;
                        tr_ch = ch;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 1:
                    if (ch >= 0) {
                        tr_ch = (tr_ch << 6) | ch;
                        tr_state++;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 2:
                    if (ch >= 0) {
                        tr_ch = (tr_ch << 6) | ch;
                        tr_state++;
                    } else if (ch == -2) {
                        // Two data characters then padding carry 12 bits; shifting right by 4
                        // keeps the top 8 as the single output byte, and state 4 now requires a
                        // second padding character.
                        buf[bufOffset] = (byte) (tr_ch >> 4);
                        bufOffset++;
                        tr_state = 4;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 3:
                    if (ch >= 0) {
                        tr_ch = (tr_ch << 6) | ch;
                        buf[bufOffset + 2] = (byte) tr_ch;
                        buf[bufOffset + 1] = (byte) (tr_ch >> 8);
                        buf[bufOffset] = (byte) (tr_ch >> 16);
                        bufOffset += 3;
                        tr_state = 0;
                    } else if (ch == -2) {
                        // Three data characters then padding carry 18 bits, giving two bytes from
                        // bits 17 to 10 and 9 to 2; state 5 then allows only skipped characters.
                        buf[bufOffset + 1] = (byte) (tr_ch >> 2);
                        buf[bufOffset] = (byte) (tr_ch >> 10);
                        bufOffset += 2;
                        tr_state = 5;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 4:
                    if (ch == -2) {
                        tr_state++;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 5:
                    if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
            }
        }
        // Input may end without padding: two leftover characters yield one byte and three yield
        // two, while one leftover character or a lone padding character is an error. For two data
        // characters followed by two padding characters, bufOffset ends at 1 against a bufLen of
        // 3, and the copy below trims the array to one byte.
        switch (tr_state) {
            case 1:
            case 4:
                throw new IllegalArgumentException("bad base-64");
            case 2:
                buf[bufOffset++] = (byte) (tr_ch >> 4);
                break;
            case 3:
                buf[bufOffset++] = (byte) (tr_ch >> 10);
                buf[bufOffset++] = (byte) (tr_ch >> 2);
                break;
        }
        if (bufOffset != bufLen) {
            byte[] resizedBuf = new byte[bufOffset];
            System.arraycopy(buf, 0, resizedBuf, 0, bufOffset);
            buf = resizedBuf;
        }
        return buf;
    }

    /**
     * Syncs the delete button, caption and use button with the page now shown. An empty list or an
     * out-of-range index gives a null item, which shows the fixed empty caption and disables the
     * use button.
     */
    public static final void updateBackgroundControls(
            ArrayList items, ViewPager2 pager, TextView deleteButton,
            String uid, BooleanRef saving, TextView captionView, TextView useButton) {
        RoomBackgroundItem roomBackgroundItem = (RoomBackgroundItem) CollectionsKt.getOrNull(
                items, pager.getCurrentItem());
        // Delete shows only when uid is non-null and non-blank and the current item is deletable,
        // has scope "uploaded" and review status "approved"; any failing condition hides it as
        // GONE.
        boolean showDelete = uid != null && !StringUtils2.isBlank(uid) && roomBackgroundItem != null && roomBackgroundItem.getDeletable() && Intrinsics.areEqual(roomBackgroundItem.getScope(), "uploaded") && Intrinsics.areEqual(roomBackgroundItem.getReviewStatus(), "approved");
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The enabled state follows the saving flag whether or not the button is visible.
        deleteButton.setEnabled(!saving.element);
        if (roomBackgroundItem == null) {
            captionView.setText("还没有可选背景");
            useButton.setEnabled(false);
        } else {
            // The caption joins a scope label (one for "uploaded", another for any other scope), a
            // review label for "pending" or "rejected" (empty for other statuses) and the review
            // reason, dropping null or blank parts. An approved public item with no reason shows
            // the scope label alone.
            String scopeLabel = Intrinsics.areEqual(roomBackgroundItem.getScope(), "uploaded") ? "上传" : "公用";
            String reviewStatus = roomBackgroundItem.getReviewStatus();
            String reviewLabel = Intrinsics.areEqual(reviewStatus, "pending") ? "审核中" : Intrinsics.areEqual(reviewStatus, "rejected") ? "审核失败" : "";
            Iterable parts = app.ui.dispatch.AppUtils.listOf(new String[]{scopeLabel, reviewLabel, roomBackgroundItem.getReviewReason()});
            ArrayList nonBlankParts = new ArrayList();
            for (Object part : parts) {
                if (part != null && !StringUtils2.isBlank((String) part)) {
                    nonBlankParts.add(part);
                }
            }
            // Limit -1 means no truncation, so the "..." marker is never added.
            String joinedText = CollectionsKt.joinToString(nonBlankParts, " · ", "", "", -1, "...", null);
            captionView.setText(joinedText);
            // Non-selectable items disable the use button and dim it to 0.4; selectable items keep
            // full alpha but are still disabled while saving.
            useButton.setEnabled(roomBackgroundItem.getSelectable() && !saving.element);
            float alpha = roomBackgroundItem.getSelectable() ? 1.0f : 0.4f;
            useButton.setAlpha(alpha);
        }
    }

    /**
     * Encodes to base-64 bytes with '=' padding. Output length is four characters per full or
     * partial three-byte group: 5 input bytes give 4 + 4 = 8, and an empty input gives an empty
     * array.
     */
    public static byte[] base64Encode(byte[] data) {
        byte[] ENCODE_TABLE = Base64Tables.ENCODE_TABLE;
        int len = data.length;
        int olen = 4 * (len / 3);
        if (len % 3 > 0) {
            olen += 4;
        }
        byte[] out = new byte[olen];
        // lineCnt starts at -1 and only counts down, so it does not reach 0 for any input size an
        // array can hold and no newline byte is written; olen likewise has no room for newlines.
        int lineCnt = -1;
        int inPos = 0;
        int outPos = 0;
        while (inPos + 3 <= len) {
            // Packs three bytes into 24 bits, then emits four 6-bit table indices from the high
            // end down.
            int i = ((data[inPos] & 255) << 16) | ((data[inPos + 1] & 255) << 8) | (data[inPos + 2] & 255);
            int outPos2 = outPos + 1;
            out[outPos] = ENCODE_TABLE[(i >> 18) & 63];
            int outPos3 = outPos2 + 1;
            out[outPos2] = ENCODE_TABLE[(i >> 12) & 63];
            int outPos4 = outPos3 + 1;
            out[outPos3] = ENCODE_TABLE[(i >> 6) & 63];
            int outPos5 = outPos4 + 1;
            out[outPos4] = ENCODE_TABLE[i & 63];
            inPos += 3;
            lineCnt--;
            if (lineCnt == 0) {
                outPos = outPos5 + 1;
                out[outPos5] = 10;
                lineCnt = 19;
            } else {
                outPos = outPos5;
            }
        }
        // One byte left: shifting by 4 spreads its 8 bits over 12, giving two characters followed
        // by two '=' (61).
        if (inPos == len - 1) {
            int i2 = (data[inPos] & 255) << 4;
            int outPos6 = outPos + 1;
            out[outPos] = ENCODE_TABLE[(i2 >> 6) & 63];
            out[outPos6] = ENCODE_TABLE[i2 & 63];
            int i3 = outPos6 + 1;
            out[i3] = 61;
            int outPos7 = i3 + 1;
            out[outPos7] = 61;
            outPos = outPos7;
        } else if (inPos == len - 2) {
            int i4 = ((data[inPos] & 255) << 10) | ((data[inPos + 1] & 255) << 2);
            int outPos8 = outPos + 1;
            out[outPos] = ENCODE_TABLE[(i4 >> 12) & 63];
            int outPos9 = outPos8 + 1;
            out[outPos8] = ENCODE_TABLE[(i4 >> 6) & 63];
            int i5 = outPos9 + 1;
            out[outPos9] = ENCODE_TABLE[i4 & 63];
            out[i5] = 61;
            outPos = i5 + 1;
        }
        return out;
    }

    /**
     * Decides whether candidate should replace currentBest when moving focus in direction, which
     * must be View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) or FOCUS_DOWN (130). A best
     * that overlaps focused on the cross axis is always kept, and a candidate that does not
     * overlap never wins. Otherwise the candidate wins when currentBest does not lie wholly beyond
     * focused in that direction, for any horizontal move, or when its gap is shorter than the
     * distance to currentBest's far edge.
     */
    public static boolean isBetterFocusCandidate(int direction, Rect focused, Rect candidate, Rect currentBest) {
        boolean candidateInBeam = isInFocusBeam(direction, focused, candidate);
        if (isInFocusBeam(direction, focused, currentBest)) {
            return false;
        }
        if (!candidateInBeam) {
            return false;
        }
        boolean beamReady = false;
        switch (direction) {
            case 17:
                if (focused.left < currentBest.right) {
                    beamReady = true;
                }
                break;
            case 33:
                if (focused.top < currentBest.bottom) {
                    beamReady = true;
                }
                break;
            case 66:
                if (focused.right > currentBest.left) {
                    beamReady = true;
                }
                break;
            case 130:
                if (focused.bottom > currentBest.top) {
                    beamReady = true;
                }
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        if (beamReady) return true;
        if (direction == 17 || direction == 66) return true;

        // Down, with focused (0,0,10,10), candidate (0,30,10,40) and currentBest (50,15,60,25):
        // the best is off-beam and lies wholly below, so distances decide. The candidate gap is 30
        // - 10 = 20 and the far-edge distance is 25 - 10 = 15, so 20 < 15 fails and currentBest is
        // kept.
        int candidateDistance = getGapDistance(direction, focused, candidate);
        int bestDistance;
        switch (direction) {
            case 17:
                bestDistance = focused.left - currentBest.left;
                break;
            case 33:
                bestDistance = focused.top - currentBest.top;
                break;
            case 66:
                bestDistance = currentBest.right - focused.right;
                break;
            case 130:
                bestDistance = currentBest.bottom - focused.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // max(1, ...) keeps the bar at least 1, so a zero gap still beats a far edge at 0 or less.
        return candidateDistance < Math.max(1, bestDistance);
    }

    /**
     * True when candidate overlaps focused on the cross axis: vertical spans for left or right
     * moves, horizontal spans for up or down. Edges are inclusive, so rects that only touch count
     * as overlapping.
     */
    public static boolean isInFocusBeam(int direction, Rect focused, Rect candidate) {
        switch (direction) {
            case 17:
            case 66:
                return candidate.bottom >= focused.top && candidate.top <= focused.bottom;
            case 33:
            case 130:
                return candidate.right >= focused.left && candidate.left <= focused.right;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * US-ASCII is a charset every Java platform must support, so the catch turns an impossible
     * case into an AssertionError instead of a checked exception.
     */
    public static String base64EncodeToString(byte[] data) {
        try {
            return new String(base64Encode(data), "US-ASCII");
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Ratio from source to destination size. Ordinal 0 takes the larger ratio, so the source
     * covers the destination; ordinal 1 takes the smaller, so it fits inside. Source 200x100 into
     * 100x100 gives 0.5 and 1.0, so 1.0 for ordinal 0 and 0.5 for ordinal 1. Division is in
     * double, so a zero source side yields infinity or NaN rather than throwing.
     */
    public static final double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale precision) {
        double widthScale = (double) dstWidth / srcWidth;
        double heightScale = (double) dstHeight / srcHeight;
        switch (precision.ordinal()) {
            case 0:
                return Math.max(widthScale, heightScale);
            case 1:
                return Math.min(widthScale, heightScale);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Joins the chunks in order into one new array; zero chunks give an empty array and chunks of
     * 2 and 3 bytes give 5. The running total is checked against Integer.MAX_VALUE before each
     * add, so an overflowing sum throws GeneralSecurityException before anything is allocated.
     */
    public static byte[] concatBytes(byte[]... chunks) throws GeneralSecurityException {
        int totalLength = 0;
        for (byte[] arr : chunks) {
            if (totalLength > Integer.MAX_VALUE - arr.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += arr.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] arr : chunks) {
            System.arraycopy(arr, 0, result, offset, arr.length);
            offset += arr.length;
        }
        return result;
    }

    /**
     * Renders a drawable into a bitmap sized by computeScale against the target size. A null
     * config, or one ConfigChecks says requires fallback, becomes ARGB_8888. Sizes other than
     * Size.ORIGINAL go through Dimensions.toPixels with the precision, while ORIGINAL keeps the
     * drawable's own size and so a scale of 1.0.
     */
    public static Bitmap toBitmap(Drawable drawable, Bitmap.Config config, Size size, Scale precision, boolean allowInexactSize) {
        // Reuse the drawable's own bitmap when its config and scale already fit.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Reuse needs a config match; then allowInexactSize returns the bitmap as is,
            // otherwise the scale must be exactly 1.0 or a new bitmap is drawn.
            if (bitmap.getConfig() == (config != null && !ConfigChecks.INSTANCE.requiresFallback(config) ? config : Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) {
                    return bitmap;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Size original = Size.ORIGINAL;
                if (computeScale(width, height,
                        Intrinsics.areEqual(size, original) ? bitmap.getWidth() : Dimensions.INSTANCE.toPixels(size.getWidth(), precision),
                        Intrinsics.areEqual(size, original) ? bitmap.getHeight() : Dimensions.INSTANCE.toPixels(size.getHeight(), precision),
                        precision) == 1.0) {
                    return bitmap;
                }
            }
        }
        Drawable mutated = drawable.mutate();
        Bitmap.Config[] validConfigs = {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};
        boolean isBitmapDrawable = mutated instanceof BitmapDrawable;
        BitmapDrawable heightSource = null;
        BitmapDrawable widthSource;
        if (isBitmapDrawable) {
            widthSource = (BitmapDrawable) mutated;
        } else {
            widthSource = null;
        }
        Bitmap widthBitmap;
        int width;
        if (widthSource != null && (widthBitmap = widthSource.getBitmap()) != null) {
            width = widthBitmap.getWidth();
        } else {
            width = mutated.getIntrinsicWidth();
        }
        // Non-positive intrinsic sizes (a drawable without one reports -1) fall back to 512 on
        // that side, so a drawable with no size becomes 512x512 before scaling.
        int height = 512;
        if (width <= 0) {
            width = 512;
        }
        if (isBitmapDrawable) {
            heightSource = (BitmapDrawable) mutated;
        }
        Bitmap heightBitmap;
        int intrinsicHeight;
        if (heightSource != null && (heightBitmap = heightSource.getBitmap()) != null) {
            intrinsicHeight = heightBitmap.getHeight();
        } else {
            intrinsicHeight = mutated.getIntrinsicHeight();
        }
        if (intrinsicHeight > 0) {
            height = intrinsicHeight;
        }
        Size original = Size.ORIGINAL;
        // Intrinsic 100x50 into 200x200 gives ratios 2.0 and 4.0; ordinal 1 keeps 2.0 for a
        // 200x100 bitmap, ordinal 0 keeps 4.0 for 400x200.
        double multiplier = computeScale(width, height,
                Intrinsics.areEqual(size, original) ? width : Dimensions.INSTANCE.toPixels(size.getWidth(), precision),
                Intrinsics.areEqual(size, original) ? height : Dimensions.INSTANCE.toPixels(size.getHeight(), precision),
                precision);
        int bitmapWidth = MathKt.roundToInt(width * multiplier);
        int bitmapHeight = MathKt.roundToInt(multiplier * height);
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                config == null || ConfigChecks.INSTANCE.requiresFallback(config) ? Bitmap.Config.ARGB_8888 : config);
        // The bounds are saved, set to the bitmap size for drawing, then restored, so callers see
        // the drawable with the bounds it had before.
        Rect bounds = mutated.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        mutated.setBounds(0, 0, bitmapWidth, bitmapHeight);
        mutated.draw(new Canvas(result));
        mutated.setBounds(left, top, right, bottom);
        return result;
    }

    /**
     * Unlike dpToPx, uses the application context's density and rounds by adding 0.5 and
     * truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative results truncate toward
     * zero.
     */
    public static int dpToPxRounded(Context context, float dp) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Compares by OR-ing the XOR of every byte pair, with no early exit on the first difference,
     * so the loop covers the whole length whatever the contents. Null or unequal lengths return
     * false at once; two empty arrays return true.
     */
    public static final boolean constantTimeEquals(byte[] first, byte[] second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        byte b = 0;
        for (int i = 0; i < first.length; i++) {
            b = (byte) (b | (first[i] ^ second[i]));
        }
        return b == 0;
    }

    /**
     * Scales a view tree's geometry against a design width. On the first call each view's original
     * sizes, margins, padding, min sizes and text size are recorded in a ListState tagged on root,
     * and later calls scale from those recorded values, so repeated calls do not compound. Views
     * added after that first call are not in the snapshot and are left alone. A non-positive
     * designWidthDp does nothing.
     */
    public static void applyScaledLayout(ViewGroup root, int designWidthDp) {
        if (designWidthDp <= 0) return;

        int keyId = R.id.message_geometry_baseline;
        Object tag = root.getTag(keyId);
        ListState cache = tag instanceof ListState ? (ListState) tag : null;

        if (cache == null) {
            ArrayList<ViewSnapshot> items = new ArrayList<>();
            collectViews(root, items);
            cache = new ListState((ArrayList) items);
            root.setTag(keyId, cache);
        }

        // Dividing by density gives the factor relative to the recorded values; an unchanged
        // factor returns without redoing any view.
        float scale = AppViewport.unit(root.getResources(), designWidthDp) / root.getResources().getDisplayMetrics().density;
        if (scale == cache.scale) return;

        cache.scale = scale;
        for (ViewSnapshot item : (ArrayList<ViewSnapshot>) (ArrayList) cache.items) {
            View child = item.view;
            // Root's own layout params and padding are left alone; only its min sizes are still
            // scaled below.
            if (child != root) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params != null) {
                    // scaleInt leaves MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 unchanged.
                    params.width = scaleInt(scale, item.width);
                    params.height = scaleInt(scale, item.height);

                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        int[] margins = item.margins;
                        if (margins != null) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                            mlp.setMargins(
                                scaleInt(scale, margins[0]),
                                scaleInt(scale, margins[1]),
                                scaleInt(scale, margins[2]),
                                scaleInt(scale, margins[3])
                            );
                            // margins[6] flags that relative start/end margins were recorded.
                            if (margins[6] == 1) {
                                mlp.setMarginStart(scaleInt(scale, margins[4]));
                                mlp.setMarginEnd(scaleInt(scale, margins[5]));
                            }
                        }
                    }
                    child.setLayoutParams(params);
                }

                int[] padding = item.padding;
                child.setPadding(
                    scaleInt(scale, padding[0]),
                    scaleInt(scale, padding[1]),
                    scaleInt(scale, padding[2]),
                    scaleInt(scale, padding[3])
                );
            }

            child.setMinimumWidth(scaleInt(scale, item.minWidth));
            child.setMinimumHeight(scaleInt(scale, item.minHeight));

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is applied as raw pixels.
            if (child instanceof TextView && item.textSize != null) {
                ((TextView) child).setTextSize(0, item.textSize * scale);
            }
        }
    }

    /**
     * Pre-order depth-first walk: each view is added before its children, so root is always the
     * first snapshot.
     */
    public static final void collectViews(View view, ArrayList<ViewSnapshot> snapshots) {
        snapshots.add(new ViewSnapshot(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                collectViews(child, snapshots);
            }
        }
    }

    /**
     * Multiplies and rounds positive values only; zero and negatives pass through. Scale 1.5 turns
     * 10 into 15 and keeps -2 as -2.
     */
    public static final int scaleInt(float scale, int value) {
        return value > 0 ? MathKt.roundToInt(value * scale) : value;
    }

    /**
     * Maps a language code to a Locale; 0, negatives and any code above 13 fall to Locale.CHINESE.
     * Codes 11 to 13 pass their region strings exactly as written.
     */
    public static Locale localeFromCode(int code) {
        switch (code) {
            case 1: return Locale.TRADITIONAL_CHINESE;
            case 2: return Locale.ENGLISH;
            case 3: return Locale.KOREA;
            case 4: return Locale.GERMANY;
            case 5: return Locale.FRANCE;
            case 6: return Locale.JAPAN;
            case 7: return new Locale("vi");
            case 8: return new Locale("es", "ES");
            case 9: return new Locale("pt", "PT");
            case 10: return new Locale("ar", "AE");
            case 11: return new Locale("ru", "rRU");
            case 12: return new Locale("cs", "rCZ");
            case 13: return new Locale("kk", "rKZ");
            default: return Locale.CHINESE;
        }
    }

    /**
     * True when dest lies in direction from source: for left, source's right edge is past dest's
     * right or its left edge is at or past dest's right, and source's left is strictly past dest's
     * left. The other three mirror this on their own edges. Source (10,0,20,10) and dest
     * (0,0,5,10) hold for left: 20 > 5 and 10 > 0.
     */
    public static boolean isInFocusDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17: {
                int right = source.right;
                int destRight = dest.right;
                return (right > destRight || source.left >= destRight) && source.left > dest.left;
            }
            case 33: {
                int bottom = source.bottom;
                int destBottom = dest.bottom;
                return (bottom > destBottom || source.top >= destBottom) && source.top > dest.top;
            }
            case 66: {
                int left = source.left;
                int destLeft = dest.left;
                return (left < destLeft || source.right <= destLeft) && source.right < dest.right;
            }
            case 130: {
                int top = source.top;
                int destTop = dest.top;
                return (top < destTop || source.bottom <= destTop) && source.bottom < dest.bottom;
            }
            default: {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }
    }

    /**
     * Gap along the direction of travel from source's leading edge to dest's near edge, clamped to
     * 0 when they overlap or dest is behind. Right, with source right 10 and dest left 30, gives
     * 20; dest left 5 gives 0.
     */
    public static int getGapDistance(int direction, Rect source, Rect dest) {
        int distance;
        switch(direction) {
            case 17: {
                distance = source.left - dest.right;
                break;
            }
            case 33: {
                distance = source.top - dest.bottom;
                break;
            }
            case 66: {
                distance = dest.left - source.right;
                break;
            }
            case 130: {
                distance = dest.top - source.bottom;
                break;
            }
            default: {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }

        return Math.max(0, distance);
    }

    /**
     * Distance between centres on the cross axis: vertical centres for left or right, horizontal
     * for up or down. Integer halving drops fractions, so a height of 5 puts the centre at top +
     * 2.
     */
    public static int getCenterDistance(int direction, Rect source, Rect dest) {
        int sourceCenter;
        int destStart;
        int destCenter;
        switch(direction) {
            case 17:
            case 66: {
                sourceCenter = source.top + source.height() / 2;
                destStart = dest.top;
                destCenter = destStart + dest.height() / 2;
                break;
            }
            case 33:
            case 130: {
                sourceCenter = source.left + source.width() / 2;
                destStart = dest.left;
                destCenter = destStart + dest.width() / 2;
                break;
            }
            default: {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }

        return Math.abs(sourceCenter - destCenter);
    }
}
