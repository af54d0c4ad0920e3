package svga.player;

import android.media.SoundPool;

import com.opensource.svgaplayer.proto.MovieEntity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Counts the movie's sounds as the pool finishes loading them (SvgaMovie.loadAudio) and runs the
 * finish action once as many have loaded as the movie has audio entries.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Ref.IntRef loadedCount;
    public final MovieEntity movieEntity;
    public final Function0 finishAction;

    public SoundLoadListener(Ref.IntRef loadedCount, MovieEntity movieEntity, Function0 finishAction) {
        this.loadedCount = loadedCount;
        this.movieEntity = movieEntity;
        this.finishAction = finishAction;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        loadedCount.element++;
        int total = movieEntity.audios != null ? movieEntity.audios.size() : 0;
        if (loadedCount.element >= total) {
            finishAction.invoke();
        }
    }
}
