package com.pelraria.business.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting for amounts (coins are counted in 1/10000 of a yuan), rates and percents. */
public class NumberUtils {
    public static double round(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /** At most the given decimals, without trailing zeros. */
    public static String format(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String format(double value) {
        return format(value, 2);
    }

    /** Exactly the given decimals. */
    public static String formatDecimal(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** value / divisor with exactly the given decimals. */
    public static String formatNumber(double value, double divisor, int digits) {
        return formatDecimal(value / divisor, digits);
    }

    /** A count, in 万 (10 000) from 10 000 up. */
    public static String formatNumber(double value) {
        return value >= 10000 ? format(value / 10000, 2) + "万" : format(value, 2);
    }

    public static String formatNumber(String value) {
        try {
            return formatNumber(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static BigDecimal divideNumber(double value, double divisor, int digits) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), digits, RoundingMode.HALF_UP);
    }

    /** value / divisor with at most the given decimals; rounded down when down is set. */
    public static String formatDivide(double value, double divisor, int digits, boolean down) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), digits,
                down ? RoundingMode.DOWN : RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatPercent(double value, double divisor, int digits, boolean down) {
        return formatDivide(value, divisor, digits, down);
    }
}
