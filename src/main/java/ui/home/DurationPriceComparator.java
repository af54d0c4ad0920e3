/*
 * Orders DurationPrice objects by their day count, ascending.
 */
package ui.home;

import com.brinobex.voice.core.network.DurationPrice;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DurationPriceComparator implements Comparator {

    public final int mode;

    public DurationPriceComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both branches run the same comparison, so every mode sorts ascending by getDays(), and
        // compareValues places null before non-null. Example: days 30, 7, 90 sort as 7, 30, 90.
        switch (mode) {
            case 0:
                DurationPrice durPriceA = (DurationPrice) a;
                DurationPrice durPriceB = (DurationPrice) b;
                return ComparisonsKt.compareValues(durPriceA.getDays(), durPriceB.getDays());

            default:
                DurationPrice durPriceC = (DurationPrice) a;
                DurationPrice durPriceD = (DurationPrice) b;
                return ComparisonsKt.compareValues(durPriceC.getDays(), durPriceD.getDays());
        }
    }
}
