// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.recieve.UserRegisterResult
// (not served by any registry): the scale's answer to a user registration.
package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;


public class UserRegisterResult implements Parcelable {
    public boolean success;
    public int userIndex;
    public String userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeInt(userIndex);
        dest.writeString(userId);
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel source) {
            UserRegisterResult o = new UserRegisterResult();
            o.success = source.readInt() == 1;
            o.userIndex = source.readInt();
            o.userId = source.readString();
            return o;
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}
