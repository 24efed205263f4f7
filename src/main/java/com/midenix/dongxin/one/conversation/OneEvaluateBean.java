/*
 * Evaluation data for one user, including its labels. It is Parcelable, so it can be written to a
 * Parcel and rebuilt from one.
 */
package com.midenix.dongxin.one.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OneEvaluateBean implements Parcelable {
    public String userIcon;
    public String nickName;
    public String time;
    public int count;
    public List<OneLabel> lableLists;
    public String userId;
    public String fromId;

    /**
     * Empty constructor for code that fills the public fields directly.
     */
    public OneEvaluateBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected OneEvaluateBean(Parcel in) {
        userIcon = in.readString();
        nickName = in.readString();
        time = in.readString();
        count = in.readInt();
        // The list is rebuilt with OneLabel's class loader. Because OneLabel is Serializable, each
        // label passes through Java serialization inside the parcel.
        lableLists = in.readArrayList(OneLabel.class.getClassLoader());
        userId = in.readString();
        fromId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userIcon);
        dest.writeString(nickName);
        dest.writeString(time);
        dest.writeInt(count);
        // A null list is written as null and read back as null.
        dest.writeList(lableLists);
        dest.writeString(userId);
        dest.writeString(fromId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OneEvaluateBean> CREATOR = new Creator<OneEvaluateBean>() {
        @Override
        public OneEvaluateBean createFromParcel(Parcel in) {
            return new OneEvaluateBean(in);
        }

        @Override
        public OneEvaluateBean[] newArray(int size) {
            return new OneEvaluateBean[size];
        }
    };
}
