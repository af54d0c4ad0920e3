package app.dispatch2;

import app.core.DelegateHolder;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * The md5 check of an AI model file (app.gift.effect.SwitchRunnable kind 15), delivered on the UI
 * thread to the model load that waits for the file: a matching file's bytes complete the load, a
 * mismatch or an unreadable file fails it.
 */
public final class FileCheckResultTask implements Runnable {
    public final DelegateHolder holder;
    public final File file;
    public final String expected;
    public final boolean matches;
    public final String hash;

    public FileCheckResultTask(DelegateHolder holder, File file, String expected, boolean matches, String hash) {
        this.holder = holder;
        this.file = file;
        this.expected = expected;
        this.matches = matches;
        this.hash = hash;
    }

    @Override
    public void run() {
        if (!matches) {
            holder.onFailure(-1, "model file md5 mismatch, expected:" + expected + " actual:" + hash);
            return;
        }
        byte[] bytes;
        try {
            bytes = FilesKt.readBytes(file);
        } catch (Exception e) {
            holder.onFailure(-1, "model file read failed:" + e);
            return;
        }
        holder.onCompleted(bytes);
    }
}
