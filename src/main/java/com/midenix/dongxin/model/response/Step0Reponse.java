/*
 * Reply of the step0 request with province, city and nickname. It is Parcelable, so it can be
 * written to a Parcel and rebuilt from one.
 */
package com.midenix.dongxin.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;

public class Step0Reponse extends BaseResponse implements Parcelable {
    private int provinceId;
    private int cityId;
    private String nickName;

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three fields in a fixed order. createFromParcel must read them back in the
        // same order, or the values shift.
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeString(nickName);
    }

    public static final Creator<Step0Reponse> CREATOR = new Creator<Step0Reponse>() {
        @Override
        public Step0Reponse createFromParcel(Parcel source) {
            // The rebuilt object has only these three fields restored. Any base response fields
            // keep the values a new instance starts with, because they are never written.
            Step0Reponse response = new Step0Reponse();
            response.provinceId = source.readInt();
            response.cityId = source.readInt();
            response.nickName = source.readString();
            return response;
        }

        @Override
        public Step0Reponse[] newArray(int size) {
            return new Step0Reponse[size];
        }
    };
}
