package report;

import java.io.Serializable;

/** Hears a report: its code and data. */
public interface ReportListener {
    void record(int code, Serializable data);
}
