package app.tornerix;

import kotlin.collections.SetsKt;

import java.util.Set;

import logging.Logger2;

public abstract class ErrorCodeConstants {
    /**
     * Membership set holding -4, 7008 and -2. Order and duplicates do not matter.
     */
    public static final Set ignoredErrorCodes = SetsKt.setOf(new Integer[]{-4, 7008, -2});

    public static final Logger2 errorLogKey = new Logger2("KitCommon", "ErrorLocalized");
}
