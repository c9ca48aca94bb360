// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.recieve.UserDeleteResult
// (not served by any registry): the scale's answer to a user deletion (1: deleted).
package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;


public class UserDeleteResult implements Parcelable {
    public int deleteUserResult;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deleteUserResult);
    }

    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(Parcel source) {
            UserDeleteResult o = new UserDeleteResult();
            o.deleteUserResult = source.readInt();
            return o;
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}
