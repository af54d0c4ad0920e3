package app.tornerix;

import kotlin.collections.SetsKt;

import java.util.Set;

import logging.Logger2;

public abstract class ErrorCodeConstants {
    /**
     * Membership set holding -4, 7008 and -2. Order and duplicates do not matter.
     */
    public static final Set ignoredErrorCodes = SetsKt.setOf(new Integer[]{-4, 7008, -2});
    /** ignoredErrorCodes under the name the follow callbacks (shared.TaggedTask) read. */
    public static final Set SILENT_CODES = ignoredErrorCodes;

    public static final Logger2 errorLogKey = new Logger2("KitCommon", "ErrorLocalized");
}
