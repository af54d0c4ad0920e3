/*
 * Decides whether an animation file can be loaded without running the heap short, returning null
 * to allow it or a reason string to skip it. checkFile reads the first four bytes to tell a zip
 * archive from other data. A zip is judged by its entry count, the declared entry sizes and a heap
 * estimate. Anything else is test-inflated as a zlib stream by probeDeflated, which counts the
 * output without keeping it. Each refusal is a Verdict, and sticky ones are remembered in
 * skippedFiles so the same file is refused at once next time, while heap-based refusals are
 * checked again on later calls.
 */
package app.live.gift;

import android.util.Log;

import app.util3.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class SvgaMemoryGuard {
    /**
     * The 8 MiB of free heap required before a streaming probe is attempted at all.
     */
    private static final long STREAM_HEAP_FLOOR_BYTES = 8388608;
    /**
     * A zip with more entries than this is refused for good.
     */
    private static final int ZIP_ENTRY_LIMIT = 2048;
    /**
     * The 32 MiB cap on file length and on the total inflated or declared uncompressed size.
     */
    private static final long OUTPUT_CAP_BYTES = 33554432L;
    /**
     * Upper bound for the power-of-two buffer estimate used in both heap checks.
     */
    private static final long MAX_BYTES = 33554432L;
    /**
     * Once 8 MiB has been inflated in non-streaming mode, every later chunk runs the heap
     * estimate.
     */
    private static final long CEILING_BYTES = 8388608L;
    /**
     * When less than 48 MiB of heap is free, the heap estimate runs from the first inflated chunk.
     */
    private static final long COMFORT_HEAP_BYTES = 50331648L;
    /**
     * The 24 MiB of headroom added to every heap estimate.
     */
    private static final long SPARE_BYTES = 25165824L;

    /**
     * Concurrent set of "path:length" keys for sticky refusals; because the length is part of the
     * key, a file rewritten at a new size is probed again.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> skippedFiles = ConcurrentHashMap.newKeySet();

    /**
     * Heap the runtime can still grow into: max heap minus used heap (total minus free), floored
     * at 0.
     */
    public static long freeHeapBytes() {
        Runtime runtime = Runtime.getRuntime();
        return CommonUtils.coerceAtLeastLong(runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()), 0L);
    }

    /**
     * Inflates in 8 KiB chunks only to count the output, and returns null on a clean end or a
     * Verdict when the data is too large, damaged or would not fit. In streaming mode only the
     * output cap and the upfront heap floor apply; otherwise chunks may also be checked against
     * free heap.
     */
    public static Verdict probeDeflated(File file, long fileLen, boolean streaming) throws IOException, DataFormatException {
        if (fileLen > OUTPUT_CAP_BYTES) {
            return new Verdict("file=" + fileLen, true);
        }
        // This verdict is not sticky because free heap may recover by the next check.
        if (streaming && freeHeapBytes() < STREAM_HEAP_FLOOR_BYTES) {
            return new Verdict("stream heap", false);
        }
        Inflater inflater = new Inflater();
        try {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                byte[] buffer2 = new byte[8192];
                long j = 0L;
                while (true) {
                    if (inflater.needsInput()) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            // At end of file a finished stream passes; otherwise the data was cut
                            // short, and that refusal is sticky.
                            return inflater.finished() ? null : new Verdict("truncated", true);
                        }
                        inflater.setInput(buffer, 0, read);
                    }
                    // inflate returns 0 when it needs input, needs a dictionary or has finished,
                    // and the branches below handle those cases.
                    int inflate = inflater.inflate(buffer2);
                    if (inflate > 0) {
                        j += inflate;
                        if (j > OUTPUT_CAP_BYTES) {
                            return new Verdict("inflated=" + j, true);
                        } else if (!streaming) {
                            long freeHeapBytes = freeHeapBytes();
                            if (j > CEILING_BYTES || freeHeapBytes < COMFORT_HEAP_BYTES) {
                                // Estimates the buffer a full decode would grow to: the next power
                                // of two from 32 up to j, capped at 32 MiB, then raised to j if
                                // still smaller; for example, j = 10,000,000 gives 16,777,216.
                                long coerceAtLeast = CommonUtils.coerceAtLeastLong(j, 1L);
                                long j2 = 32;
                                while (j2 < coerceAtLeast && j2 < MAX_BYTES) {
                                    j2 <<= 1;
                                }
                                long j3 = j2;
                                if (j2 < coerceAtLeast) {
                                    j3 = coerceAtLeast;
                                }
                                // The need is buffer plus file plus inflated bytes plus 24 MiB;
                                // for example, j = 10,000,000 and a 2,000,000-byte file need
                                // 53,943,040 bytes, and the file is refused unless free heap
                                // exceeds that.
                                if (j3 + fileLen + j + SPARE_BYTES >= freeHeapBytes) {
                                    // This verdict is not sticky, since the same file may fit once
                                    // heap is freed.
                                    return new Verdict("heap inflated=" + j + " avail=" + freeHeapBytes(), false);
                                }
                            }
                        }
                    } else if (inflater.finished()) {
                        return null;
                    } else if (inflater.needsDictionary()) {
                        // A stream that asks for a preset dictionary cannot be inflated here, so
                        // the file is refused for good.
                        return new Verdict("dictionary", true);
                    } else if (!inflater.needsInput()) {
                        // No output, not finished and not wanting input means the inflater cannot
                        // progress, and returning here prevents an endless loop.
                        return new Verdict("stall", true);
                    }
                }
            }
        } finally {
            // Runs on every exit, including the early returns inside the loop, so the inflater's
            // native memory is always released.
            inflater.end();
        }
    }

    /**
     * Returns null if the file may be loaded, "oversized" if it was already refused stickily, or
     * the new refusal reason, which is also logged. streaming selects the lighter probe for
     * non-zip data.
     */
    public static String checkFile(File file, boolean streaming) {
        Verdict verdict;
        // The cache key is built before probing, and the same key is added on a sticky refusal.
        String str = file.getAbsolutePath() + ":" + file.length();
        if (skippedFiles.contains(str)) {
            return "oversized";
        }
        long fileLen = file.length();
        // File.length is 0 for a file that does not exist, so such a file lands here as empty and
        // sticky; the isFile branch only sees paths with a positive length that are not regular
        // files.
        if (fileLen <= 0) {
            verdict = new Verdict("empty", true);
        } else if (!file.isFile()) {
            verdict = new Verdict("missing", false);
        } else {
            try {
                boolean zip;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    byte[] bArr = new byte[4];
                    // local file header signature "PK\3\4"
                    zip = !(inputStream.read(bArr) < 4 || bArr[0] != 80 || bArr[1] != 75 || bArr[2] != 3 || bArr[3] != 4);
                }
                if (!zip) {
                    if (!streaming) {
                        verdict = probeDeflated(file, fileLen, false);
                    } else {
                        verdict = probeDeflated(file, fileLen, true);
                    }
                } else if (fileLen > OUTPUT_CAP_BYTES) {
                    verdict = new Verdict("zip len=" + fileLen, true);
                } else {
                    long j = 0;
                    Verdict verdict3 = null;
                    try (ZipFile zipFile = new ZipFile(file)) {
                        int i = 0;
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry nextElement = entries.nextElement();
                            i++;
                            // A negative size means the entry does not declare its uncompressed
                            // size, so its expansion cannot be bounded and the zip is refused.
                            if (i > ZIP_ENTRY_LIMIT || nextElement.getSize() < 0) {
                                verdict3 = new Verdict("zip entries", true);
                                break;
                            }
                            // j totals the declared uncompressed sizes, and it stays 0 for a zip
                            // with no entries.
                            j += nextElement.getSize();
                            if (j > OUTPUT_CAP_BYTES) {
                                verdict3 = new Verdict("zip expanded=" + j, true);
                                break;
                            }
                        }
                    }
                    if (verdict3 == null) {
                        // Uses the same power-of-two estimate as probeDeflated, sized from the
                        // file length here; for example, a 3,000,000-byte file gives 4,194,304.
                        long coerceAtLeast = CommonUtils.coerceAtLeastLong(fileLen, 1L);
                        long j2 = 32;
                        while (j2 < coerceAtLeast && j2 < MAX_BYTES) {
                            j2 <<= 1;
                        }
                        if (j2 < coerceAtLeast) {
                            j2 = coerceAtLeast;
                        }
                        // The expanded total is counted twice, plus buffer, file and 24 MiB; for
                        // example, j = 5,000,000 with that file needs 42,360,128 bytes.
                        if (j + j + j2 + fileLen + SPARE_BYTES >= freeHeapBytes()) {
                            verdict3 = new Verdict("zip heap len=" + fileLen, false);
                        }
                    }
                    verdict = verdict3;
                }
            } catch (Throwable th) {
                // I/O errors, which include zip format errors, are retried on the next call;
                // others, such as DataFormatException from a corrupt deflate stream, are
                // remembered.
                verdict = new Verdict("probe " + th.getClass().getSimpleName(), !(th instanceof IOException));
            }
        }
        if (verdict == null) {
            return null;
        }
        // Only sticky verdicts are cached, so heap and "missing" refusals are probed again on the
        // next call.
        if (verdict.sticky) {
            skippedFiles.add(str);
        }
        Log.w("SvgaMemoryGuard", "skip " + file.getAbsolutePath() + " " + verdict.reason + " len=" + file.length());
        return verdict.reason;
    }
}
