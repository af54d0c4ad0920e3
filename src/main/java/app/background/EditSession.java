/*
 * Bundles several unrelated roles behind one object, with the constructor fixing the kind and what
 * the shared editor, owner, data and closed fields hold. As a cache edit wrapper for coil, okhttp
 * or Glide, it forwards commit, abort, detach and file access to the entry's current editor only
 * while that editor is still the one captured at construction, and sets closed so that a second
 * finishing call throws. As a QR segment encoder, buildResult fills a table of best segments
 * through expandNode and placeNode, then picks the cheapest path that reaches the end of the
 * content. It also sends a one-shot result to a web page and releases a media player.
 */
package app.background;

import app.bitstream.CharTables;
import app.bitstream.SegmentInfo;

import okio.Okio;
import okio.Path;
import okio.Sink;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.logging.Logger;

import app.callbacks2.SwitchLambda;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import com.google.zxing.WriterException;

import app.profile2.RowActionHandler;

import com.google.zxing.common.ECIEncoderSet;
import app.enums.ArrayOf;
import okhttp3.internal.cache.DiskLruCache;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import app.results.EncodedSegmentList;
import app.text.StringFormatter;
import kotlin.ResultKt;

public final class EditSession {
    /**
     * Set only by the constructors: 0 web callback, 1 coil edit, 2 QR encoder, 3 media player, 4
     * Glide edit, 5 okhttp edit. Of the methods, only abort branches on it, and it treats every
     * kind except 4 as okhttp.
     */
    public final int kind;
    /**
     * Holds the cache (kinds 1 and 5), the Glide editor (4), the callback id (0) or the error
     * correction level (2); for kind 3 releasePlayer reads it as the player.
     */
    public Object editor;
    /**
     * For the cache kinds it is set by commit, abort or finish, and any later finishing call then
     * throws; for kind 0 it records that the result has been sent.
     */
    public boolean closed;
    /**
     * Holds the cache entry (1 and 5), a weak reference to the host (0), the encoder set (2), the
     * row handler (3), or null (4).
     */
    public final Object owner;
    /**
     * Holds the written-slot flags (kind 1, and kind 5 when the entry is not readable), the
     * content string (2) or the target URL (0).
     */
    public Serializable data;
    /** Kinds 1 and 5: the cache editor this session stands for, the record's current one when it is made. */
    public Object ownEditor;

    /** Sends the result to the page's AlipayJSBridge callback, at most once. */
    public void sendResultToJs(JSONObject resultObj) {
        // Set by the first successful send, so any later call returns here.
        if (closed) {
            return;
        }
        DateFormHost activity;
        WeakReference hostRef = (WeakReference) owner;
        // The host is held weakly; once it has been collected nothing is sent and closed stays
        // false.
        if (hostRef == null) {
            activity = null;
        } else {
            activity = (DateFormHost) hostRef.get();
        }
        if (activity == null) {
            return;
        }
        // Marked before the script is built, so each session delivers its result at most once.
        closed = true;

        // Strip single quotes so the values stay inside the JS string literals
        String callbackId = (String) this.editor;
        // TextUtils.isEmpty also accepts null, so a missing callback id becomes an empty string.
        if (TextUtils.isEmpty(callbackId)) {
            callbackId = "";
        } else {
            callbackId = callbackId.replace("'", "");
        }

        String resultJsonStr = resultObj.toString();
        if (!TextUtils.isEmpty(resultJsonStr)) {
            resultJsonStr = resultJsonStr.replace("'", "");
        }

        // Invoke the bridge's native callback with the result
        String js = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(
                "javascript:window.AlipayJSBridge.callBackFromNativeFunc('", callbackId, "','", resultJsonStr,
                "');");
        // Loading a javascript: URL runs the script in the page; e.g. id cb'1 and result
        // {"a":"x'y"} give callBackFromNativeFunc('cb1','{"a":"xy"}').
        activity.loadUrl(js);
    }

    /**
     * Decides by the mode's ordinal whether a single character fits that mode; the labels give the
     * ordinal each case matches.
     */
    public static boolean canEncodeInMode(Mode mode, char ch) {
        switch (mode.ordinal()) {
            case 1: // NUMERIC
                return ch >= '0' && ch <= '9';
            case 2: // ALPHANUMERIC
                final int[] table = CharTables.alphanumericCodes;
                // Only characters below '`' (96) are looked up in the table; 'A' (65) is looked
                // up, while 'a' (97) is rejected without a lookup.
                int code = ch < '`' ? table[ch] : -1;
                if (code != -1) {
                    return true;
                }
                return false;
            case 4: // BYTE
                // Byte mode accepts any character here; expandNode checks separately whether each
                // charset encoder can encode it.
                return true;
            case 6: // KANJI
                return CharTables.isDoubleByteKanji(String.valueOf(ch));
            default:
                return false;
        }
    }

    /**
     * Coil cache edit (kind 1): captures the entry's current editor so later calls act only while
     * that editor is still current, with two written-slot flags.
     */
    public EditSession(final coil.disk.DiskLruCache editor, final coil.disk.DiskLruCache.Entry result) {
        this.kind = 1;
        this.editor = editor;
        this.owner = result;
        this.ownEditor = result.getCurrentEditor();
        this.data = new boolean[2];
    }

    public void abort() throws IOException {
        final int kind = this.kind;
        switch (kind) {
            // Every kind except 4 lands here and is treated as an okhttp edit.
            default: {
                final DiskLruCache editor = (DiskLruCache) this.editor;
                synchronized (editor) {
                    if (!this.closed) {
                        // If another editor has replaced the captured one, the session is only
                        // marked closed and the entry is left alone.
                        if (ownEditor != null && ((DiskLruCache.Entry) owner).getCurrentEditor$okhttp() == ownEditor) {
                            ((DiskLruCache.Entry) owner).getCurrentEditor$okhttp().abort();
                        }
                        this.closed = true;
                        return;
                    }
                    // A second abort, or an abort after commit, ends up here.
                    throw new IllegalStateException("Check failed.".toString());
                }
            }
            case 4: {
                ((com.bumptech.glide.disklrucache.DiskLruCache.Editor) this.editor).abort();
                return;
            }
        }
    }

    /**
     * Maps the ArrayOf ordinal of its argument to a QR version: 0 gives version 9, 1 gives 26, and
     * any other value gives 40.
     */
    public static Version charCountBits(int content) {
        final int kind = ArrayOf.ordinal(content);
        if (kind == 0) {
            return Version.getVersionForNumber(9);
        }
        if (kind == 1) {
            return Version.getVersionForNumber(26);
        }
        return Version.getVersionForNumber(40);
    }

    public EncodedSegmentList buildResult(final Version contentSymbol)
            throws WriterException {
        final String content = (String) this.data;
        final int contentLen = content.length();
        final ECIEncoderSet ecMode = (ECIEncoderSet) this.owner;
        // Table of best segments: [position][charset encoder][mode slot]
        final SegmentInfo[][][] segmentInfos = new SegmentInfo[contentLen + 1][ecMode.length()][4];

        // Seeds the table with every segment that starts at position 0 and has no predecessor.
        expandNode(contentSymbol, segmentInfos, 0, null);

        // Rows are filled in ascending order and placeNode only writes to later rows, so each row
        // is complete before it is expanded.
        for (int i = 1; i <= contentLen; i++) {
            for (int j = 0; j < ecMode.length(); j++) {
                for (int k = 0; k < 4; k++) {
                    final SegmentInfo result = segmentInfos[i][j][k];
                    // Row contentLen is not expanded, because expandNode would read the character
                    // at that position.
                    if (result != null && i < contentLen) {
                        this.expandNode(contentSymbol, segmentInfos, i, result);
                    }
                }
            }
        }

        int minCostIndex = -1;
        int minCost = Integer.MAX_VALUE;
        int minModeIndex = -1;
        for (int i = 0; i < ecMode.length(); i++) {
            for (int j =0; j < 4; j++) {
                final SegmentInfo result = segmentInfos[contentLen][i][j];
                // Strict less-than keeps the first of equally cheap cells, scanning by encoder and
                // then by mode slot.
                if (result != null && result.bitLength < minCost) {
                    minCost = result.bitLength;
                    minModeIndex = i;
                    minCostIndex = j;
                }
            }
        }
        // Reached when no chain of segments covers the whole content.
        if (minModeIndex < 0) {
            throw new WriterException(StringFormatter.concat("Internal error: failed to encode \"", content, "\""));
        }
        // The chosen cell links back through the prevInfo given to each segment when it was
        // created.
        return new EncodedSegmentList(this, contentSymbol,
                segmentInfos[contentLen][minModeIndex][minCostIndex]);
    }

    /**
     * Coil counterpart of commit and abort: canWrite true commits the captured editor and false
     * aborts it, in both cases only while that editor is still current.
     */
    public void finish(final boolean canWrite) {
        final coil.disk.DiskLruCache editor = (coil.disk.DiskLruCache) this.editor;
        synchronized (editor) {
            if (!this.closed) {
                final coil.disk.DiskLruCache.Editor current = ((coil.disk.DiskLruCache.Entry) owner).getCurrentEditor();
                if (current != null && current == ownEditor) {
                    if (canWrite) {
                        current.commit();
                    } else {
                        current.abort();
                    }
                }
                this.closed = true;
                return;
            }
            // A second finish on the same session ends up here.
            throw new IllegalStateException("editor is closed");
        }
    }

    public Path openReader(final int index) {
        final coil.disk.DiskLruCache editor = (coil.disk.DiskLruCache) this.editor;
        synchronized (editor) {
            if (this.closed) {
                throw new IllegalStateException("editor is closed");
            }
            // Marks slot index as written; this array has two entries, so only 0 and 1 are valid
            // indexes.
            final boolean[] stored = (boolean[]) this.data;
            stored[index] = true;
            final coil.disk.DiskLruCache.Entry plan = (coil.disk.DiskLruCache.Entry) this.owner;
            // The session's own editor marks the slot written too and creates the empty dirty file.
            return ((coil.disk.DiskLruCache.Editor) ownEditor).file(index);
        }
    }

    /**
     * Glide edit (kind 4): always uses value slot 0.
     */
    public File getFile() throws IOException {
        // Glide's editor checks it is still the entry's editor, marks a new entry written and
        // creates the cache directory.
        return ((com.bumptech.glide.disklrucache.DiskLruCache.Editor) this.editor).getFile(0);
    }

    /** Opens a sink on the dirty file at {@code index}; a discarding sink when this editor is no longer current. */
    public Sink openWriter(final int index) {
        final DiskLruCache editor = (DiskLruCache) this.editor;
        synchronized (editor) {
            if (this.closed) {
                throw new IllegalStateException("Check failed.".toString());
            }
            final DiskLruCache.Editor current = ((DiskLruCache.Entry) owner).getCurrentEditor$okhttp();
            if (current == null || current != ownEditor) {
                // A superseded session gets a sink that discards every byte instead of writing
                // over the newer edit.
                return Okio.blackhole();
            }
            // okhttp's editor marks the slot written, opens the dirty file (creating its parent
            // directories) and hides write faults behind a sink that detaches the edit.
            return current.newSink(index);
        }
    }

    /**
     * Detaches the entry's editor only while it is still this session's editor; otherwise it does
     * nothing.
     */
    public void markPending() {
        final DiskLruCache.Entry record = (DiskLruCache.Entry) this.owner;
        if (ownEditor != null && record.getCurrentEditor$okhttp() == ownEditor) {
            record.getCurrentEditor$okhttp().detach$okhttp();
        }
    }

    /** Releases the player and notifies the owner with {@code false}. */
    public void releasePlayer() {
        // Fields are cleared before the player is released, so a second call finds no player but
        // still notifies the owner.
        final MediaPlayer player = (MediaPlayer) this.editor;
        this.editor = null;
        this.data = null;
        this.closed = false;
        if (player != null) {
            try {
                // A failure in reset is wrapped and dropped so that release still runs.
                player.reset();
            } catch (final Throwable t) {
                ResultKt.createFailure(t);
            }
            player.release();
        }
        final RowActionHandler owner = (RowActionHandler) this.owner;
        final Boolean playing = Boolean.FALSE;
        // The owner is told false even when no player was held.
        owner.invoke(playing);
    }

    /**
     * okhttp counterpart of finish(true): commits only while the captured editor is still current,
     * and a second commit throws.
     */
    public void commit() throws IOException {
        final DiskLruCache editor = (DiskLruCache) this.editor;
        synchronized (editor) {
            if (!this.closed) {
                if (ownEditor != null && ((DiskLruCache.Entry) owner).getCurrentEditor$okhttp() == ownEditor) {
                    ((DiskLruCache.Entry) owner).getCurrentEditor$okhttp().commit();
                }
                this.closed = true;
                return;
            }
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    /** Adds every segment that can start at {@code contentIndex} to the table. */
    public void expandNode(final Version contentSymbol, final SegmentInfo[][][] segmentInfos, final int contentIndex,
            final SegmentInfo prevInfo) {
        final ECIEncoderSet ecMode = (ECIEncoderSet) this.owner;
        int maxMode = ecMode.length();
        final ECIEncoderSet encoders = ecMode;
        // When a priority encoder exists and can encode this character, only that encoder is
        // tried; otherwise every encoder is tried. E.g. with three encoders and priority 1, the
        // loop covers 1 only, or 0 to 2 if encoder 1 cannot encode it.
        int byteRequirement = ecMode.getPriorityEncoderIndex();
        final String content = (String) this.data;
        // Use only the priority encoder when it can encode this character
        if (byteRequirement >= 0) {
            if (encoders.canEncode(content.charAt(contentIndex), byteRequirement)) {
                maxMode = byteRequirement + 1;
            } else {
                byteRequirement = 0;
            }
        } else {
            byteRequirement = 0;
        }
        for (int mode = byteRequirement; mode < maxMode; mode ++) {
            if (encoders.canEncode(content.charAt(contentIndex), mode)) {
                // Adds a one-character byte segment for each encoder that accepts the character.
                placeNode(segmentInfos, contentIndex,
                        new SegmentInfo(this, Mode.BYTE, contentIndex, mode, 1, prevInfo, contentSymbol));
            }
        }
        // KANJI — single character
        if (canEncodeInMode(Mode.KANJI, content.charAt(contentIndex))) {
            placeNode(segmentInfos, contentIndex,
                    new SegmentInfo(this, Mode.KANJI, contentIndex, 0, 1, prevInfo, contentSymbol));
        }
        // ALPHANUMERIC — single, then doubled when the next char continues it
        final int contentLen = content.length();
        if (canEncodeInMode(Mode.ALPHANUMERIC, content.charAt(contentIndex))) {
            // Takes two characters when the next one is also alphanumeric: "AB" at 0 gives length
            // 2, while a lone final "A" gives 1.
            placeNode(segmentInfos, contentIndex,
                    new SegmentInfo(this, Mode.ALPHANUMERIC, contentIndex, 0,
                            contentIndex + 1 >= contentLen || !canEncodeInMode(Mode.ALPHANUMERIC, content.charAt(contentIndex + 1)) ? 1 : 2,
                            prevInfo, contentSymbol));
        }
        // NUMERIC — up to three digits, starting at contentIndex
        if (canEncodeInMode(Mode.NUMERIC, content.charAt(contentIndex))) {
            // Groups up to three digits: at position 0 of "1234" the run is 3, and at position 3
            // it is 1.
            int numericRunLength = 1;
            if (contentIndex + 1 < contentLen
                    && canEncodeInMode(Mode.NUMERIC, content.charAt(contentIndex + 1))) {
                numericRunLength = 2;
                if (contentIndex + 2 < contentLen
                        && canEncodeInMode(Mode.NUMERIC, content.charAt(contentIndex + 2))) {
                    numericRunLength = 3;
                }
            }
            placeNode(segmentInfos, contentIndex,
                    new SegmentInfo(this, Mode.NUMERIC, contentIndex, 0, numericRunLength, prevInfo, contentSymbol));
        }
    }

    /**
     * Stores a segment in the cell for its end position (start plus length) and its version field,
     * keeping one entry per mode slot.
     */
    public static void placeNode(final SegmentInfo[][][] segmentInfos, final int contentIndex, final SegmentInfo result) {
        final SegmentInfo[] modeStats = segmentInfos[contentIndex + result.length][result.version];
        // Slot index by mode ordinal: 6 (KANJI)=0, 2 (ALPHANUMERIC)=1, 1 (NUMERIC)=2, 4 (BYTE)=3.
        int slot;
        switch (result.mode.ordinal()) {
            case 6: slot = 0; break;
            case 2: slot = 1; break;
            case 1: slot = 2; break;
            case 4: slot = 3; break;
            default:
                throw new IllegalStateException("Illegal mode " + result.mode);
        }
        final SegmentInfo existing = modeStats[slot];
        // Replaces the existing entry only when the new one is strictly cheaper, so on a tie the
        // first one stays.
        if (existing == null || existing.bitLength > result.bitLength) {
            modeStats[slot] = result;
        }
    }

    /**
     * Media player role (kind 3): only the owner is set, and releasePlayer later reads whatever
     * player editor holds.
     */
    public EditSession(final RowActionHandler owner) {
        this.kind = 3;
        this.owner = owner;
    }

    /** Constructor for the QR segment encoder (kind 2). */
    public EditSession(final String content, final Charset charset, final boolean closed, final ErrorCorrectionLevel fragment) {
        // QR encoder (kind 2): content goes in data, the encoder set in owner and the error
        // correction level in editor.
        this.kind = 2;
        this.data = content;
        this.closed = closed;
        this.owner = new ECIEncoderSet(content, charset, -1);
        this.editor = fragment;
    }

    public EditSession(final DiskLruCache editor, final DiskLruCache.Entry owner) {
        // okhttp cache edit (kind 5): captures the entry's current editor like kind 1.
        this.kind = 5;
        this.editor = editor;
        this.owner = owner;
        this.ownEditor = owner.getCurrentEditor$okhttp();
        boolean data = false;
        if (owner.getReadable$okhttp()) {
            data = true;
        }
        this.data = null;
        // Written-slot flags are created only when the entry is not readable yet; a readable entry
        // leaves data null.
        if (!data) {
            this.data = new boolean[2];
            return;
        }
    }

    public EditSession(DateFormHost host, String targetUrl, String callbackId) {
        this.kind = 0;
        // A weak reference, so a pending session does not keep the host alive.
        this.owner = new WeakReference(host);
        this.data = (Serializable) targetUrl;
        this.editor = callbackId;
    }

    /**
     * Glide edit (kind 4): only the editor matters, and owner and data stay null.
     */
    public EditSession(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
        kind = 4;
        this.editor = editor;
        this.owner = null;
        data = null;
    }

}
