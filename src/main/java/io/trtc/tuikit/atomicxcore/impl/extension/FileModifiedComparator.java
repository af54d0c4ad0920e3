/*
 * Orders files by last-modified time, oldest first; files with equal times compare as equal.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import java.io.File;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((File)first).lastModified(), ((File)second).lastModified());
    }
}
