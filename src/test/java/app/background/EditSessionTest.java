package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.Okio;
import okio.Path;
import kotlinx.coroutines.Dispatchers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The disk cache sessions over okhttp's journal cache (kind 5) and coil's (kind 1), which reads Android's Build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditSessionTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static void write(DiskLruCache.Editor editor, String text) throws Exception {
        try (BufferedSink sink = Okio.buffer(editor.newSink(0))) {
            sink.writeUtf8(text);
        }
    }

    @Test
    public void aDetachedSessionDoesNotCommitANewerEditOfTheSameRecord() throws Exception {
        DiskLruCache cache = new DiskLruCache(FileSystem.SYSTEM, dir.getRoot(), 1, 1, 1 << 20, TaskRunner.INSTANCE);
        DiskLruCache.Editor first = cache.edit("k", -1);
        write(first, "old");
        first.commit();
        DiskLruCache.Editor edit = cache.edit("k", -1);
        EditSession session = new EditSession(cache, edit.getEntry$okhttp());
        // A write fault detaches the session's edit; a newer edit of the record starts and writes its value but has not finished.
        session.markPending();
        write(cache.edit("k", -1), "new");
        session.commit();
        try (DiskLruCache.Snapshot snapshot = cache.get("k")) {
            assertEquals("old", Okio.buffer(snapshot.getSource(0)).readUtf8());
        }
        cache.close();
    }

    @Test
    public void aStaleCoilSessionDoesNotCommitANewerEditOfTheSameEntry() throws Exception {
        coil.disk.DiskLruCache cache = new coil.disk.DiskLruCache(okio.FileSystem.SYSTEM, Path.get(dir.getRoot()), Dispatchers.getIO(), 1 << 20, 1, 1);
        coil.disk.DiskLruCache.Editor first = cache.edit("k");
        write(first.file(0), "old");
        first.commit();
        coil.disk.DiskLruCache.Editor edit = cache.edit("k");
        EditSession session = new EditSession(cache, edit.getEntry());
        // The session's edit ends through the cache's own editor; a newer edit of the entry writes its value but has not finished.
        edit.abort();
        coil.disk.DiskLruCache.Editor newer = cache.edit("k");
        write(newer.file(0), "new");
        session.finish(true);
        assertSame(newer, edit.getEntry().getCurrentEditor());
        cache.close();
    }

    private static void write(Path file, String text) throws Exception {
        try (BufferedSink sink = Okio.buffer(okio.FileSystem.SYSTEM.sink(file))) {
            sink.writeUtf8(text);
        }
    }
}
