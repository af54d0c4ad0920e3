/*
 * Builds a movie in memory with one audio entry, loads its audio with a play callback, and checks
 * that the callback received exactly one list holding the a1.mp3 file in a temporary folder. The
 * audio's bytes sit in the movie's images map under the entry's audioKey. The shared cache
 * directory is pointed at the same temporary folder before the movie is made.
 */
package svga.player;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.opensource.svgaplayer.proto.AudioEntity;
import com.opensource.svgaplayer.proto.MovieEntity;

import config.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okio.ByteString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A movie's sounds: with a play callback, the movie hands it the audio files it placed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgaMovieTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A no-op Kotlin Function0 written in Java, handed to loadAudio as its completion callback.
     * Calling super(0) gives the Lambda an arity of zero arguments.
     */
    private static final class Done extends Lambda<Unit> implements Function0<Unit> {
        Done() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    @Test
    public void thePlayCallbackGetsTheMoviesAudioFiles() throws Exception {
        // The cache directory is set by string with a trailing slash, and it points into the
        // rule's folder, which is removed after the test.
        ContextHolder.cacheDir = dir.getRoot().getPath() + "/";
        MovieEntity.Builder movie = new MovieEntity.Builder();
        // The audio bytes go into the images map keyed by the audio's key "a1". They start with
        // the ID3 tag marker that MP3 data carries.
        movie.images.put("a1", ByteString.encodeUtf8("ID3 sound"));
        AudioEntity.Builder audio = new AudioEntity.Builder();
        audio.audioKey = "a1";
        audio.totalTime = 1000;
        movie.audios.add(audio.build());
        List<List<File>> played = new ArrayList<>();
        new SvgaMovie(movie.build(), dir.getRoot(), 0, 0).loadAudio(new Done(), played::add);
        // Expects exactly one call carrying one file, so a second call or an extra file fails the
        // test.
        assertEquals(Collections.singletonList(Collections.singletonList(new File(dir.getRoot(), "a1.mp3"))), played);
    }
}
