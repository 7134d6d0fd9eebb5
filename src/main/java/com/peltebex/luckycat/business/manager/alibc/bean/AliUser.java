/*
 * Holds eight string profile and token fields for an Ali user and moves them between three forms:
 * an Android Parcel, a JSON string, and a readable debug string. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR connects that constructor to
 * the Parcelable machinery. toJsonString and fromJsonString use the same key names, so a string
 * written by one can be read back by the other.
 */
package com.peltebex.luckycat.business.manager.alibc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrivik.core.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AliUser implements Parcelable {

    private String userId;
    private String nick;
    private String avatarUrl;
    private String openId;
    private String openSid;
    private String topAccessToken;
    private String topAuthCode;
    private String topExpireTime;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenSid() {
        return openSid;
    }

    public void setOpenSid(String openSid) {
        this.openSid = openSid;
    }

    public String getTopAccessToken() {
        return topAccessToken;
    }

    public void setTopAccessToken(String topAccessToken) {
        this.topAccessToken = topAccessToken;
    }

    public String getTopAuthCode() {
        return topAuthCode;
    }

    public void setTopAuthCode(String topAuthCode) {
        this.topAuthCode = topAuthCode;
    }

    public String getTopExpireTime() {
        return topExpireTime;
    }

    public void setTopExpireTime(String topExpireTime) {
        this.topExpireTime = topExpireTime;
    }

    public AliUser() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Adding or reordering
     * a field means changing both places, or every later field receives the wrong value.
     */
    public AliUser(Parcel source) {
        userId = source.readString();
        nick = source.readString();
        avatarUrl = source.readString();
        openId = source.readString();
        openSid = source.readString();
        topAccessToken = source.readString();
        topAuthCode = source.readString();
        topExpireTime = source.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(nick);
        parcel.writeString(avatarUrl);
        parcel.writeString(openId);
        parcel.writeString(openSid);
        parcel.writeString(topAccessToken);
        parcel.writeString(topAuthCode);
        parcel.writeString(topExpireTime);
    }

    /**
     * Required by Parcelable for unmarshalling; newArray only allocates the array, so every slot
     * starts as null.
     */
    public static final Creator<AliUser> CREATOR = new Creator<AliUser>() {
        @Override
        public AliUser createFromParcel(Parcel parcel) {
            return new AliUser(parcel);
        }

        @Override
        public AliUser[] newArray(int i) {
            return new AliUser[i];
        }
    };

    @Override
    public String toString() {
        return "AliUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", openId='" + openId + '\'' +
                ", openSid='" + openSid + '\'' +
                ", topAccessToken='" + topAccessToken + '\'' +
                ", topAuthCode='" + topAuthCode + '\'' +
                ", topExpireTime='" + topExpireTime + '\'' +
                '}';
    }

    /**
     * 将AliUser值转为json格式字符串
     */
    public static String toJsonString(AliUser aliUser) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        // A null user yields the text of an empty JSONObject, "{}", not an empty string.
        if (AppUtils.isNull(aliUser)) {
            result = jsonObject.toString();
        } else {
            try {
                // In org.json, put with a null value removes the key, so null fields are left out
                // of the JSON. When fromJsonString reads it back, optString turns them into empty
                // strings. For example, a null nick is written with no "nick" key and comes back
                // as "".
                jsonObject.put("userId", aliUser.getUserId());
                jsonObject.put("nick", aliUser.getNick());
                jsonObject.put("avatarUrl", aliUser.getAvatarUrl());
                jsonObject.put("openId", aliUser.getOpenId());
                jsonObject.put("openSid", aliUser.getOpenSid());
                jsonObject.put("topAccessToken", aliUser.getTopAccessToken());
                jsonObject.put("topAuthCode", aliUser.getTopAuthCode());
                jsonObject.put("topExpireTime", aliUser.getTopExpireTime());
            } catch (JSONException e) {
                // The exception is only logged, and whatever was put before it is still serialized
                // below.
                e.printStackTrace();
            }
            result = jsonObject.toString();
        }
        return result;
    }

    /**
     * 将JsonObject格式参数转为实体类
     */
    public static AliUser fromJsonString(String jsonString) {
        // Returns null for input that AppUtils.isEmpty rejects, or when the text does not parse as
        // a JSON object. Otherwise the result is always an AliUser, with any absent key set to ""
        // by optString.
        AliUser aliUser = null;
        if (!AppUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                aliUser = new AliUser();
                aliUser.setUserId(jsonObject.optString("userId"));
                aliUser.setNick(jsonObject.optString("nick"));
                aliUser.setAvatarUrl(jsonObject.optString("avatarUrl"));
                aliUser.setOpenId(jsonObject.optString("openId"));
                aliUser.setOpenSid(jsonObject.optString("openSid"));
                aliUser.setTopAccessToken(jsonObject.optString("topAccessToken"));
                aliUser.setTopAuthCode(jsonObject.optString("topAuthCode"));
                aliUser.setTopExpireTime(jsonObject.optString("topExpireTime"));
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, and it does so before aliUser is
                // assigned, so a parse failure leaves the result null.
                e.printStackTrace();
            }
        }
        return aliUser;
    }
}
