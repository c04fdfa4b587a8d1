/*
 * Holds a user's profile, account timestamps, token, error code and message, and linked OAuth
 * entries, and moves the whole record through a Parcel. writeToParcel and the protected Parcel
 * constructor handle all sixteen fields in one fixed order, so a new field must go into both at
 * the same position. errMsg uses writeValue because it is typed Object, and the oauth list relies
 * on OauthBean's own Parcelable code. toString prints every field, including token.
 */
package com.velnefen.insight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserOutput implements Parcelable {

    /**
     * userType : 0
     * nickName : null
     * headImgUrl : null
     * phone : null
     * sex : null
     * birthday : null
     * address : null
     * createTime : 1497595466000
     * updateTime : 1497595466000
     * lastLoginTime : 1497595466000
     * errCode : 0
     * errMsg : null
     * oauth : [{"id":12345,"thirdType":"thirdType"}]
     */

    public String userId;
    /**
     * A String here even though the sample shows a number.
     */
    public String userType;
    public String nickName;
    public String headImgUrl;
    public String email;
    public String phone;
    /**
     * sex and birthday are primitives, so they cannot hold the null the sample shows. An unset
     * value is 0.
     */
    public int sex;
    /**
     * A long here, while UserInfoInput sends birthday as a date string.
     */
    public long birthday;
    public String address;
    public long createTime;
    public long updateTime;
    public long lastLoginTime;
    public String token;
    public int errCode;
    public Object errMsg;
    public List<OauthBean> oauth;

    @Override
    public String toString() {
        return "UserOutput{" +
                "userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", address='" + address + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", lastLoginTime=" + lastLoginTime +
                ", token='" + token + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", oauth=" + oauth +
                '}';
    }

    /**
     * One linked third-party login. It parcels id then thirdType and must read them back in that
     * order.
     */
    public static class OauthBean implements Parcelable {
        /**
         * id : 12345
         * thirdType : thirdType
         */

        public int id;
        public String thirdType;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.thirdType);
        }

        public OauthBean() {
        }

        protected OauthBean(Parcel in) {
            this.id = in.readInt();
            this.thirdType = in.readString();
        }

        public static final Parcelable.Creator<OauthBean> CREATOR = new Parcelable.Creator<OauthBean>() {
            @Override
            public OauthBean createFromParcel(Parcel source) {
                return new OauthBean(source);
            }

            @Override
            public OauthBean[] newArray(int size) {
                return new OauthBean[size];
            }
        };
    }

    public UserOutput() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userType);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeInt(this.sex);
        dest.writeLong(this.birthday);
        dest.writeString(this.address);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.lastLoginTime);
        dest.writeString(this.token);
        dest.writeInt(this.errCode);
        // writeValue stores a type tag before the value, so errMsg round-trips only while it holds
        // a type Parcel supports, such as a String or null. Other types make writeValue throw.
        dest.writeValue(this.errMsg);
        // A null list is written as a -1 count, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(this.oauth);
    }

    protected UserOutput(Parcel in) {
        this.userId = in.readString();
        this.userType = in.readString();
        this.nickName = in.readString();
        this.headImgUrl = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readLong();
        this.address = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.lastLoginTime = in.readLong();
        this.token = in.readString();
        this.errCode = in.readInt();
        // readValue needs a class loader to rebuild any non-basic type, so this class's loader is
        // passed.
        this.errMsg = in.readValue(UserOutput.class.getClassLoader());
        this.oauth = in.createTypedArrayList(OauthBean.CREATOR);
    }

    public static final Parcelable.Creator<UserOutput> CREATOR = new Parcelable.Creator<UserOutput>() {
        @Override
        public UserOutput createFromParcel(Parcel source) {
            return new UserOutput(source);
        }

        @Override
        public UserOutput[] newArray(int size) {
            return new UserOutput[size];
        }
    };
}
