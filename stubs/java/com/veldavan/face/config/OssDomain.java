// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). OssDomain: written from the app's callers.
package com.veldavan.face.config;

/**
 * The OSS endpoint an upload goes to. Failover steps through them in this order: MAIN, BACKUP,
 * MAIN_IP, BACKUP_IP. The value is what upload events record.
 */
public enum OssDomain {
    MAIN("main"),
    BACKUP("backup"),
    MAIN_IP("mainIp"),
    BACKUP_IP("backupIp");

    private final String value;

    OssDomain(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
