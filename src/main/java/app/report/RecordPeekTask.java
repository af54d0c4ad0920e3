/*
 * Runs one of two jobs, picked by which constructor was used. Mode 0 submits a message through
 * ClassIdFactory and then retries records kept by StatUtils. Mode 1 shows the message as a short
 * toast and stores it in ClassIdFactory.lastMessage. The record reads lock the same StatUtils
 * class monitor as its static synchronized store methods, so they never interleave with an append,
 * save or removal.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

import app.moment.comment.MomentUtils;
import app.verify.VerifyManager;

public final class RecordPeekTask implements Runnable {
    public final int mode;
    public final Context context;
    public final String message;

    /**
     * Argument order alone decides the job: context first selects mode 1, the toast path, and
     * message first selects mode 0.
     */
    public RecordPeekTask(Context context, String message) {
        this.mode = 1;
        this.context = context;
        this.message = message;
    }

    public RecordPeekTask(String message, Context context) {
        this.mode = 0;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // An empty message skips its own submission and goes straight to the stored
                // records. A non-empty one leads to them only when ClassIdFactory.submit returns
                // true.
                if (TextUtils.isEmpty(this.message) || ClassIdFactory.submit(this.context, this.message)) {
                    // Submit up to four stored records, stopping at the first empty or failed one
                    for (int i = 0; i < 4; i++) {
                        Context peekContext = this.context;
                        String record;
                        synchronized (StatUtils.class) {
                            MomentUtils.reloadConfig("RecordPref", "stat peek");
                            record = null;
                            if (peekContext != null) {
                                StatRecordMap readRecords = StatUtils.readRecords(peekContext);
                                if (!readRecords.entries.isEmpty()) {
                                    try {
                                        // Takes the value of the first entry in insertion order. A
                                        // failure here is logged and leaves record null, which
                                        // ends the loop below.
                                        record = (String) ((Map.Entry) readRecords.entries.entrySet().iterator().next()).getValue();
                                    } catch (Throwable th) {
                                        MomentUtils.logStackTrace(th);
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(record) || !ClassIdFactory.submit(this.context, record)) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                VerifyManager.getInstance().getClass();
                Toast.makeText(this.context.getApplicationContext(), this.message, Toast.LENGTH_SHORT).show();
                ClassIdFactory.lastMessage = this.message;
                return;
        }
    }
}
