// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    String selfSignature;
    Integer gender;
    Integer role;
    Integer level;
    Integer allowType;
    HashMap<String, byte[]> customInfo;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public int getGender() {
        return gender == null ? 0 : gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRole() {
        return role == null ? 0 : role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getLevel() {
        return level == null ? 0 : level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getAllowType() {
        return allowType == null ? 0 : allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo == null ? new HashMap<>() : new HashMap<>(customInfo);
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    /** Copies the fields that were set on the update onto this profile. */
    void apply(V2TIMUserFullInfo update) {
        if (update.nickName != null) nickName = update.nickName;
        if (update.faceUrl != null) faceUrl = update.faceUrl;
        if (update.birthday != null) birthday = update.birthday;
        if (update.selfSignature != null) selfSignature = update.selfSignature;
        if (update.gender != null) gender = update.gender;
        if (update.role != null) role = update.role;
        if (update.level != null) level = update.level;
        if (update.allowType != null) allowType = update.allowType;
        if (update.customInfo != null) {
            if (customInfo == null) customInfo = new HashMap<>();
            customInfo.putAll(update.customInfo);
        }
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.userID = userID;
        c.apply(this);
        return c;
    }
}
