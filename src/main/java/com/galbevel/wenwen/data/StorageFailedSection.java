/*
 * Summarises one day of failed storage as a relative date label plus price and package totals.
 */
package com.galbevel.wenwen.data;

import com.galbevel.wenwen.util.PriceUtils;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class StorageFailedSection {
    public LocalDate finishDate;
    public int totalPrice;
    public int totalPackageCount;

    public String getTotalPrice() {
        return PriceUtils.formatPrice(totalPrice, false);
    }

    public String getFinishDate() {
        LocalDate today = LocalDate.now();
        String dateString;
        if (finishDate.isEqual(today)) {
            dateString = "今日";
        } else if (Days.daysBetween(today, finishDate).getDays() == -1) {
            dateString = "昨日";
        } else {
            dateString = finishDate.toString("MM月dd日");
        }

        return dateString;
    }
}
