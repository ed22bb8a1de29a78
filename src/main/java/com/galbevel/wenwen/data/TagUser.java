/*
 * Plain Parcelable holder for a tagged user's phone number, remark and user name, passed between
 * Android components.
 */
package com.galbevel.wenwen.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来描述标记用户
 */
public class TagUser implements Parcelable {
    //标记用户的手机号
    public String phone;
    //用户备注
    public String remark;
    /**
     * User name of the tagged user, parceled last.
     */
    public String userName;

    public TagUser(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes phone, remark and userName in that order, which the Parcel constructor must read back
     * identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.remark);
        dest.writeString(this.userName);
    }

    protected TagUser(Parcel in) {
        this.phone = in.readString();
        this.remark = in.readString();
        this.userName = in.readString();
    }

    /**
     * Rebuilds TagUser instances and arrays from a Parcel, as Parcelable requires.
     */
    public static final Creator<TagUser> CREATOR = new Creator<TagUser>() {
        @Override
        public TagUser createFromParcel(Parcel source) {
            return new TagUser(source);
        }

        @Override
        public TagUser[] newArray(int size) {
            return new TagUser[size];
        }
    };
}
