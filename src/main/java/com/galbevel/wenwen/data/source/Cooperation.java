/*
 * Gson maps JSON keys "value" and "label" to id and name; toString yields the name, and isEnabled
 * negates disabled.
 */
package com.galbevel.wenwen.data.source;

import com.google.gson.annotations.SerializedName;

public class Cooperation {

    @SerializedName("value")
    public String id;
    @SerializedName("label")
    public String name;
    public boolean disabled;

    public boolean isEnabled() {
        return !disabled;
    }

    @Override
    public String toString() {
        return name;
    }
}
