package com.veldavan.face.log;

/**
 * Notes the memory in use at named points of the face verification (scan start, timeouts,
 * closing) in the behaviour log.
 */
public final class MemoryService {
    private static volatile MemoryService instance;

    public static MemoryService getInstance() {
        MemoryService service = instance;
        if (service == null) {
            synchronized (MemoryService.class) {
                service = instance;
                if (service == null) {
                    service = new MemoryService();
                    instance = service;
                }
            }
        }
        return service;
    }

    /** Records the Java heap in use and its limit under [point]. */
    public void trigger(String point) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        RecordService.getInstance().recordEvent(2, "memory", "point", point,
                "usedKb", String.valueOf(used / 1024), "maxKb", String.valueOf(runtime.maxMemory() / 1024));
    }
}
