// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ReportTask: sends one report event; with no report server here it goes to the SDK log.
package report;

import tech.sud.logger.LogUtils;

public class ReportTask implements Runnable {
    public final int code;
    public final String content;
    public final String eventName;
    public final boolean immediate;

    public ReportTask(int code, String content, String eventName, boolean immediate) {
        this.code = code;
        this.content = content;
        this.eventName = eventName;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        LogUtils.file("SudReport", eventName + " code:" + code + " " + content);
    }
}
