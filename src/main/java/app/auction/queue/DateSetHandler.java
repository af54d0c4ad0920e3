/*
 * Receives a date from a DatePickerDialog and formats it as four-digit year, two-digit month and
 * two-digit day joined by hyphens. It then asks the ledger panel to reload the records for
 * fieldKey with that date, unless the panel title already shows the same text.
 */
package app.auction.queue;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.lantaren.pk.LedgerFetch;

import java.util.Arrays;
import java.util.Locale;

public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    public final LedgerPanel owner;
    public final String fieldKey;
    public final LedgerFetch callback;

    public DateSetHandler(LedgerPanel ledgerPanel, String fieldKey, LedgerFetch ledgerFetch) {
        this.owner = ledgerPanel;
        this.fieldKey = fieldKey;
        this.callback = ledgerFetch;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        LedgerPanel ledgerPanel = this.owner;
        LedgerFetch ledgerFetch = this.callback;
        // DatePicker months are zero-based
        String date = String.format(Locale.ROOT, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(dayOfMonth)}, 3));
        String current = ledgerPanel.getTitleView().getText().toString();
        // Picking the date that is already shown skips a reload.
        if (date.equals(current)) {
            return;
        }
        LedgerPanel.loadRecords(ledgerPanel, this.fieldKey, ledgerFetch, date);
    }
}
