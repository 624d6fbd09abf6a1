/*
 * Formats one number as a percentage of another, and parses such a percentage back into a
 * fraction.
 */
package com.solreto.recorderpen.recordPen.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DataHandleUtil {

    /**
     * Returns d/e as a percent string. A zero divisor with a non-zero numerator gives "100%", and
     * a zero numerator gives "0.0%".
     */
    public static String division(double d, double e) {
        String temp;
        if (e == 0 || d == 0) {
            if (d != 0 && e == 0) {
                temp = "100%";
            }else {
                temp = "0.0%";
            }
            return temp;
        } else {
            DecimalFormat df2 = new DecimalFormat("0.0");
            double value = d / e * 100;
            temp = df2.format(value) + "%";
            String df2Format = "0.0";
            // If one decimal rounds to zero, digits are added until one shows. For 1 of 100000 the
            // value is 0.001, giving "0.0%", then "0.00%", then "0.001%".
            while (temp.equals(df2Format + "%")) {
                //四舍五入后为0，增加一位小数
                df2Format = df2Format + "0";
                DecimalFormat decimalFormat = new DecimalFormat(df2Format);
                temp = decimalFormat.format(value) + "%";
            }
        }

        return temp;
    }

    public static BigDecimal perToDecimal(String per) {
        // The string must contain "%", or substring throws. "25.5%" becomes 0.2550 after the
        // division to four places.
        per = per.substring(0, per.indexOf("%"));
        BigDecimal percent = new BigDecimal(per);
        percent = percent.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
        return percent;
    }
}
