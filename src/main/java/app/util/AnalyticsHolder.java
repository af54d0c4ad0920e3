package app.util;

import android.content.Context;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import app.callbacks.DispatchingCompletionHandler;
import app.dispatch.CrashReporter;
import app.tornerix.LambdaHolder;
import kotlin.jvm.functions.Function1;

/**
 * The app's crash reporter as the room and IM code reads it, the completion handlers built from a
 * {@code $this$completionHandler} block, and small file and screen helpers.
 */
public final class AnalyticsHolder {
    /** The crash reporter the application installed, read under each of these names; set by {@link #setReporter}. */
    public static CrashReporter instance;
    public static CrashReporter reporter;
    public static CrashReporter crashReporter;

    private AnalyticsHolder() {
    }

    public static void setReporter(CrashReporter value) {
        instance = value;
        reporter = value;
        crashReporter = value;
    }

    /**
     * Runs [block] on a fresh {@link LambdaHolder} and returns the handler that calls its
     * {@code action} on success and its {@code handler} with (code, message) on failure.
     */
    public static DispatchingCompletionHandler toCompletionHandler(Function1 block) {
        LambdaHolder holder = new LambdaHolder();
        block.invoke(holder);
        return new DispatchingCompletionHandler(8, holder);
    }

    public static DispatchingCompletionHandler completionHandler(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler buildCompletionHandler(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler createLockCallback(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler wrap(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler wrapCallback(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler wrapWithCallback(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler toCallback(Function1 block) {
        return toCompletionHandler(block);
    }

    public static DispatchingCompletionHandler forTag(Function1 block) {
        return toCompletionHandler(block);
    }

    public static byte[] decodeBase64(String value) {
        return android.util.Base64.decode(value, android.util.Base64.DEFAULT);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Deletes the files directly in [dir] whose names contain [md5] (when given) and end with
     * [suffix] (when given).
     */
    public static void deleteFiles(File dir, String md5, String suffix) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if ((md5 == null || name.contains(md5)) && (suffix == null || name.endsWith(suffix))) {
                deleteTree(file, new ArrayList<>());
            }
        }
    }

    /** Deletes everything under [dir] and returns the paths that could not be deleted. */
    public static ArrayList<String> deleteAllFiles(String dir) {
        ArrayList<String> failed = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                deleteTree(file, failed);
            }
        }
        return failed;
    }

    private static void deleteTree(File file, ArrayList<String> failed) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child, failed);
            }
        }
        if (!file.delete() && file.exists()) {
            failed.add(file.getAbsolutePath());
        }
    }

    /**
     * Shows rooms as room cards in layout, each opening its room on a tap; an empty list shows
     * emptyText instead. The layout's earlier content is replaced.
     */
    public static void renderRooms(ui.home.DesignPageFragment fragment, android.widget.LinearLayout layout,
                                   java.util.List<com.brinobex.voice.core.network.RoomView> rooms, String emptyText) {
        Context context = layout.getContext();
        layout.removeAllViews();
        if (rooms.isEmpty()) {
            android.widget.TextView empty = new android.widget.TextView(context);
            empty.setText(emptyText);
            empty.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (48 * context.getResources().getDisplayMetrics().density);
            empty.setPadding(0, padding, 0, padding);
            layout.addView(empty, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
        for (com.brinobex.voice.core.network.RoomView room : rooms) {
            android.view.View card = inflater.inflate(com.brinobex.voice.R.layout.item_room_row, layout, false);
            ui.home.RoomCardBinder.bindRoomCard(card, room, ui.home.RoomCardBinder.placeholderRes, false, 8);
            card.setOnClickListener(v -> ui.home.UpstreamRoomBridge.syncToRoom(context, room.getRoomId(), room.getName(), 0,
                    "closed".equals(room.getStatus())));
            layout.addView(card);
        }
    }
}
