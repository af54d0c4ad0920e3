/*
 * Turns a count into short text with the largest fitting unit. format scans UNITS from the largest
 * exponent down, divides by that power of ten and truncates to a fixed scale.
 */
package app.callbacks2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

/**
 * 把数量格式化为带单位的字符串（J=10^16、Z=10^12、E=10^8、W=10^4），不足 10^4 时直接显示原始数值。
 */
public abstract class CountFormatter {
    /**
     * Ordered largest first because format takes the first unit the count reaches; in ascending
     * order every count of at least 10^4 would get W.
     */
    public static final List UNITS = CollectionsKt.listOf(new Pair(16, "J"), new Pair(12, "Z"), new Pair(8, "E"), new Pair(4, "W"));

    public static String format(long count) {
        Object obj;
        long count2 = CommonUtils.coerceAtLeastLong(count, 0L);
        Iterator iterator = UNITS.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            Pair unit = (Pair) obj;
            if (BigDecimal.valueOf(count2).compareTo(BigDecimal.TEN.pow(((Number) unit.getFirst()).intValue())) >= 0) {
                break;
            }
        }
        Pair unit2 = (Pair) obj;
        if (unit2 == null) {
            return String.valueOf(count2);
        }
        // 单位 W 保留三位小数；其余单位不足 1000 时保留一位小数，否则取整；均向下截断。
        int exponent = ((Number) unit2.getFirst()).intValue();
        String symbol = (String) unit2.getSecond();
        // movePointLeft divides exactly. Counts of 12345 and 123456789 become 1.2345 with W and
        // 1.23456789 with E.
        BigDecimal bigDecimalDivide = BigDecimal.valueOf(count2).movePointLeft(exponent);
        int iScale;
        // Worked through: 1.2345 at scale 3 gives "1.234W", 1.23456789 at scale 1 gives "1.2E",
        // and 10^19 is 1000 J, which is at least 1000 and therefore prints "1000J".
        if (exponent == 4) {
            iScale = 3;
        } else {
            BigDecimal bigDecimal = BigDecimal.valueOf(1000);
            iScale = bigDecimalDivide.compareTo(bigDecimal) >= 0 ? 0 : 1;
        }
        // 去掉末尾的零。
        BigDecimal bigDecimalStripTrailingZeros = bigDecimalDivide.setScale(iScale, RoundingMode.DOWN);
        // A zero value is replaced by a plain 0 at scale 0, so it prints as "0".
        if (bigDecimalStripTrailingZeros.signum() == 0) {
            bigDecimalStripTrailingZeros = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            // stripTrailingZeros can produce exponent form; toPlainString below undoes that, so a
            // count of 100000 (10.000 W, stripped to 1E+1) still prints "10W".
            bigDecimalStripTrailingZeros = bigDecimalStripTrailingZeros.stripTrailingZeros();
        }
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(bigDecimalStripTrailingZeros.toPlainString(), symbol);
    }
}
