/*
 * Models the express company dictionary: the company list plus a flag telling whether it came from
 * the network. Each entry can be carried in an Android Parcel, written and read field by field, so
 * it can be passed in an Intent or a Bundle.
 */
package com.galbevel.wenwen.data.source.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DictionaryResult {

    public List<Dictionary> list;
    /**
     * False only for a result built from the local cache.
     */
    public boolean loadFromNetwork = true;

    /**
     * One express company; remark holds the pattern its waybill numbers match.
     */
    public static class Dictionary implements Parcelable {
        public String expressCompanyId;
        public String expressCompanyName;
        public String remark;

        /**
         * Selection lists show the company name.
         */
        @Override
        public String toString() {
            return expressCompanyName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must equal the read order in createFromParcel; changing one side
            // alone would put the name into the id field, and so on.
            dest.writeString(expressCompanyId);
            dest.writeString(expressCompanyName);
            dest.writeString(remark);
        }

        public static final Creator<Dictionary> CREATOR = new Creator<Dictionary>() {
            @Override
            public Dictionary createFromParcel(Parcel source) {
                // Fields are filled directly, since Dictionary has only the implicit no-argument
                // constructor.
                Dictionary d = new Dictionary();
                d.expressCompanyId = source.readString();
                d.expressCompanyName = source.readString();
                d.remark = source.readString();
                return d;
            }

            @Override
            public Dictionary[] newArray(int size) {
                return new Dictionary[size];
            }
        };
    }
}
