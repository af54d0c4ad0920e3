/*
 * Keeps one background room-status poll for the current author. setAuthor and changes to the
 * active flag both go through restart, which cancels the old job and clears the author's cached
 * room state through onUrlChanged. It then launches a new RoomStatusPoll only when an author is
 * set and active is true.
 */
package app.lantaren.video;

import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import app.util5.StringUtils2;

import java.util.Objects;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

// 跟踪当前视频作者，作者或播放状态变化时重启后台任务。
public final class PlaybackTimer {
    public final CoroutineScope scope;
    public final Function2 onTimeout;
    public final Lambda onUrlChanged;
    public final long timeoutMillis;
    /**
     * Set by the controller while playback is enabled and a position is selected; restart is
     * called whenever it flips.
     */
    public boolean active;
    /**
     * Bumped by each restart and passed to the new poll, so polls launched earlier hold a number
     * that no longer matches.
     */
    public long generation;
    public Job job;
    public String currentAuthor;

    public PlaybackTimer(CoroutineScope scope, Function2 onTimeout, Function2 onUrlChanged) {
        this.scope = scope;
        this.onTimeout = onTimeout;
        this.onUrlChanged = (Lambda) onUrlChanged;
        this.timeoutMillis = 15000L;
    }

    public final void restart() {
        long last = ++this.generation;
        Job currentJob = this.job;
        if (currentJob != null) {
            JobKt.cancel(currentJob, null);
        }
        this.job = null;
        String author = this.currentAuthor;
        if (author == null) {
            return;
        }
        ((Function2) this.onUrlChanged).invoke(author, null);
        if (!this.active) {
            return;
        }
        RoomStatusPoll poll = new RoomStatusPoll(last, this, author, null);
        this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, poll);
    }

    public final void setAuthor(String author) {
        // Blank text counts as no author, so switching between null and blank text does not
        // trigger a restart.
        if (author != null && StringUtils2.isEmptyText(author)) {
            author = null;
        }
        if (Objects.equals(this.currentAuthor, author)) {
            return;
        }
        this.currentAuthor = author;
        restart();
    }
}
