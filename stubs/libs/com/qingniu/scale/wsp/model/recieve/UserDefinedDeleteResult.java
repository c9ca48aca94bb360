// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult
// (not served by any registry): the scale's answer to a custom user deletion.
package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;


public class UserDefinedDeleteResult implements Parcelable {
    public boolean success;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
    }

    public static final Creator<UserDefinedDeleteResult> CREATOR = new Creator<UserDefinedDeleteResult>() {
        @Override
        public UserDefinedDeleteResult createFromParcel(Parcel source) {
            UserDefinedDeleteResult o = new UserDefinedDeleteResult();
            o.success = source.readInt() == 1;
            return o;
        }

        @Override
        public UserDefinedDeleteResult[] newArray(int size) {
            return new UserDefinedDeleteResult[size];
        }
    };
}
