/*
 * Holds one failed storage entry as parsed by Gson, with two JSON keys mapped to differently named
 * fields, plus display helpers for its price and finish time.
 */
package com.galbevel.wenwen.data;

import com.google.gson.annotations.SerializedName;
import com.galbevel.wenwen.util.PriceUtils;

import java.util.Locale;

import org.joda.time.LocalDate;

public class StorageFailedRecord {

    @SerializedName("bindManName")
    public String cooperationName;

    public String expressCompanyName;

    @SerializedName("finishDate")
    public long finishTime; //格式化成 HH:mm:ss

    public int packageCount;

    public int price; //小于 0 时显示 --

    public boolean showDivider = true;

    public String getPrice() {
        // Negative prices show "--", and zero or above goes to PriceUtils. So -1 gives "--", while
        // 0 is formatted as a price.
        return price < 0 ? "--" : PriceUtils.formatPrice(price, false);
    }

    public String getFinishTime() {
        // %tT prints the epoch-millisecond value as hours, minutes and seconds in the default time
        // zone.
        return String.format(Locale.CHINA, "%tT", finishTime);
    }

    public LocalDate getFinishDate() {
        // Gives the calendar day of the same instant, in the default time zone.
        return new LocalDate(finishTime);
    }
}
