/*
 * Drives one MediaPlayer and one MediaRecorder from the same object, never both at once: starting
 * either one first tears down the other. The recorder field doubles as the recording flag. The
 * active flag gates a main-thread poll that calls onProgress with elapsed seconds and a recording
 * flag. A finished recording goes to onFinish with its path and whole-second length, and the
 * file's ownership passes with it. Any recording that is not saved has its file deleted.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.Result.Failure;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.common.AndroidCompat;
import app.util5.StringUtils2;
import app.ui.support.TaskRunnable;
import kotlin.ResultKt;

public final class AudioPlayerRecorder {

  public final Context context;
  public final Lambda onProgress;
  public final Lambda onFinish;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Non-null exactly while a recording runs; isRecording reads only this field.
   */
  public MediaRecorder recorder;
  public MediaPlayer player;
  public File recordFile;
  public long recordStartMillis;
  /**
   * Cleared by both stop methods and set again only after a start succeeds; once it is false,
   * scheduleProgress stops queuing ticks.
   */
  public boolean active;

  public AudioPlayerRecorder(Context context, Function2 onProgress, Function2 onFinish) {
    this.context = context;
    this.onProgress = (Lambda) onProgress;
    this.onFinish = (Lambda) onFinish;
  }

  public final boolean isRecording() {
    return recorder != null;
  }

  /** The form the skill form's submit (SkillSubmitClickListener) asks: a recording is running. */
  public final boolean isActive() {
    return isRecording();
  }

  /** The form the skill form's submit uses: stops the running recording, keeping it when save. */
  public final void stop(boolean save) {
    stopRecording(save);
  }

  public final void play(String pathOrUrl) {
    try {
      Intrinsics.checkNotNullParameter(pathOrUrl, "pathOrUrl");
      stopPlayback();
      // A running recording is stopped and saved, not discarded, before playback starts.
      if (isRecording()) stopRecording(true);
      MediaPlayer mp = new MediaPlayer();
      try {
        mp.setDataSource(pathOrUrl);
        mp.setOnCompletionListener(new CompletionDispatcher(0, this));
        // prepare is synchronous, so a remote source blocks the calling thread until it is ready.
        mp.prepare();
        mp.start();
      } catch (Exception e) {
        mp.release();
        throw e;
      }
      // The field is set only after start succeeds; a failed setup releases the player and leaves
      // player null.
      player = mp;
      active = true;
      scheduleProgress();
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  public final void startRecording() {
    try {
      stopPlayback();
      // Passing false discards any running recording together with its file.
      stopRecording(false);
      File out = new File(context.getCacheDir(), androidx.security.crypto.a_2.j(System.currentTimeMillis(), "skill_voice_", ".m4a"));
      // recordFile is set before setup so the failure path below can delete the file and clear the
      // field.
      recordFile = out;
      MediaRecorder r = Build.VERSION.SDK_INT >= 31
          ? AndroidCompat.createMediaRecorder(context)
          : new MediaRecorder();
      try {
        r.setAudioSource(1);
        r.setOutputFormat(2);
        r.setAudioEncoder(3);
        r.setAudioEncodingBitRate(96000);
        r.setAudioSamplingRate(44100);
        r.setOutputFile(out.getAbsolutePath());
        r.prepare();
        r.start();
      } catch (Exception e) {
        try {
          r.release();
        } catch (Throwable th) {
          // Errors from release are swallowed so that the setup exception is the one rethrown.
          ResultKt.createFailure(th);
        }
        out.delete();
        recordFile = null;
        throw e;
      }
      recorder = r;
      recordStartMillis = System.currentTimeMillis();
      active = true;
      scheduleProgress();
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  public final void stopPlayback() {
    active = false;
    MediaPlayer mp = player;
    if (mp != null) {
      try {
        mp.stop();
      } catch (Throwable th) {
        ResultKt.createFailure(th);
      }
      mp.release();
    }
    player = null;
    ((Function2) onProgress).invoke(0, Boolean.FALSE);
  }

  public final void stopRecording(boolean save) {
    // Clears active even when no recording runs, which also halts a running playback poll.
    active = false;
    MediaRecorder r = recorder;
    if (r == null) return;
    recorder = null;
    // Elapsed whole seconds, floored and then raised to at least 1: 2500 ms gives 2, and 400 ms
    // gives 1.
    int duration = (int) ((System.currentTimeMillis() - recordStartMillis) / 1000L);
    if (duration < 1) duration = 1;
    Object result;
    try {
      r.stop();
      result = Unit.INSTANCE;
    } catch (Throwable th) {
      result = ResultKt.createFailure(th);
    }
    // stopped is true when stop threw, and such a recording is never passed to onFinish.
    boolean stopped = result instanceof Failure;
    r.release();
    File f = recordFile;
    String path = f != null ? f.getAbsolutePath() : null;
    if (path == null) path = "";
    if (save && !stopped && !StringUtils2.isBlank(path)) {
      File created = new File(path);
      // An empty file is treated like a failure and is deleted below.
      if (created.length() > 0) {
        ((Function2) onFinish).invoke(path, duration);
        // The file now belongs to the onFinish receiver, so the field is cleared without deleting
        // the file.
        recordFile = null;
        return;
      }
    }
    File leftover = recordFile;
    if (leftover != null) leftover.delete();
    recordFile = null;
  }

  public final void scheduleProgress() {
    // Only one poll is pending at a time.
    handler.removeCallbacksAndMessages(null);
    // Any pending tick was removed just above, so once active is false the poll ends here.
    if (!active) return;
    if (isRecording()) {
      int duration = (int) ((System.currentTimeMillis() - recordStartMillis) / 1000L);
      ((Function2) onProgress).invoke(duration, Boolean.TRUE);
      // Recording stops on its own after 30 seconds.
      if (duration >= 30) {
        stopRecording(true);
        return;
      }
    } else {
      MediaPlayer mp = player;
      if (mp != null && mp.isPlaying()) {
        MediaPlayer mp2 = player;
        // Milliseconds are floored to seconds, so 4700 ms reports 4. A paused or finished player
        // reports nothing, but the tick is still requeued while active is set.
        int current = mp2 != null ? mp2.getCurrentPosition() : 0;
        ((Function2) onProgress).invoke(current / 1000, Boolean.FALSE);
      }
    }
    // Queues the next tick on the main-thread handler 200 ms later, through TaskRunnable.
    handler.postDelayed(new TaskRunnable(2, this), 200L);
  }

  // Rethrows any exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes the cast a no-op, so the original throwable propagates unchanged
    // whether checked or not. The return type exists only so callers can write throw.
    throw (T) thrown;
  }
}
