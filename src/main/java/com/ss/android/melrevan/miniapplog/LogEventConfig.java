/*
 * Mutable holder for an event tag and arrays of header and parameter key names, all null until
 * set.
 */
package com.ss.android.melrevan.miniapplog;

public final class LogEventConfig {
    public String eventTag;
    public String[] headerKeys;
    public String[] paramKeys;
}
