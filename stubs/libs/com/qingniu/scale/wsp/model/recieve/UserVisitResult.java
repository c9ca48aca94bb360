// Stand-in for the vendor scale SDK class com.qingniu.scale.wsp.model.recieve.UserVisitResult
// (not served by any registry): the scale's answer to a user visit (visitResult 1 is success).
package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;


public class UserVisitResult implements Parcelable {
    public int visitResult;
    public int userIndex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visitResult);
        dest.writeInt(userIndex);
    }

    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel source) {
            UserVisitResult o = new UserVisitResult();
            o.visitResult = source.readInt();
            o.userIndex = source.readInt();
            return o;
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };
}
