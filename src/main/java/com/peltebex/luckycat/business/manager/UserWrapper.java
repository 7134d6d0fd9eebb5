/*
 * Persistent record of the signed-in user and the platform it logged in with, serialized as a
 * whole by Gson into LuckyCatPrefs through cacheUserWrapper. The online flag is not a field; it is
 * read and written directly in LuckyCatPrefs, so it is stored apart from this JSON. setNickName,
 * setSex, updateUserInfo and the third-platform add and remove methods save right after changing
 * the user. Lookups treat a missing user or list as empty and return null, an empty string or the
 * default icon.
 */
package com.peltebex.luckycat.business.manager;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.UrlUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.peltebex.luckycat.common.bean.CityManager;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.thirdplatform.APlatform;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.util.AppUtils;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.AppConstants;

import java.util.ArrayList;

public class UserWrapper {
    /**
     * Platform code recorded by UserManager.login on LOGIN_SUCCESS and serialized together with
     * the user.
     */
    @APlatform
    private int curPlatform;

    private User user;

    public int getCurPlatform() {
        return curPlatform;
    }

    public void setCurPlatform(@APlatform int curPlatform) {
        this.curPlatform = curPlatform;
    }

    /**
     * Reads the shared flag in LuckyCatPrefs, so every wrapper instance sees the same value,
     * including the empty one created in UserManager.init.
     */
    public boolean isOnLine() {
        return LuckyCatPrefs.isOnline();
    }

    public void setOnLine(boolean isOnLine) {
        LuckyCatPrefs.setOnline(isOnLine);
    }

    /**
     * Returns an empty string, not null, when no user is stored. UserManager.getCurrentUser checks
     * only for null, so a wrapper without a user passes that check and still yields null.
     */
    public synchronized String getAccId() {
        User user = getCurrentUser();
        return NullUtils.isNull(user) ? "" : user.getId();
    }

    public synchronized void putLoginInfo(User user) {
        this.user = user;
    }

    public synchronized User getCurrentUser() {
        return user;
    }


    /**
     * Serializes this whole object, both user and curPlatform, and returns whether LuckyCatPrefs
     * reported the save as successful; Gson skips the static icon constant.
     */
    public synchronized boolean cacheUserWrapper() {
        String json = new Gson().toJson(this);
        return LuckyCatPrefs.saveUserWrapper(AppUtils.getAppContext(), json);
    }

    public void updateUserInfo(User user) {
        if(!NullUtils.isNull(user)){
            putLoginInfo(user);
            cacheUserWrapper();
        }
    }

    public synchronized void setNickName(String nickName) {
        User user = getCurrentUser();
        if (!NullUtils.isNull(user)) {
            user.setNickName(nickName);
            cacheUserWrapper();
        }
    }

    public synchronized void setSex(int sex) {
        User user = getCurrentUser();
        if (!NullUtils.isNull(user)) {
            user.setSex(sex);
            cacheUserWrapper();
        }
    }

    /**
     * Removes the entry that matches the platform code and saves. Nothing happens without a user
     * or a list.
     */
    public synchronized void removeThirdPlatform(int platform) {
        User user = getCurrentUser();
        if (!NullUtils.isNull(user)) {
            ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
            if (!NullUtils.isNull(thirdPlatformList)) {
                ThirdPlatform thirdPlatform = getThirdPlatform(platform);
                if (!NullUtils.isNull(thirdPlatformList)) {
                    thirdPlatformList.remove(thirdPlatform);
                    cacheUserWrapper();
                }
            }
        }
    }

    public synchronized void removeThirdPlatform(ThirdPlatform platform) {
        User user = getCurrentUser();
        if (!NullUtils.isNull(user) && !NullUtils.isNull(platform)) {
            ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
            if (!NullUtils.isNull(thirdPlatformList)) {
                ThirdPlatform thirdPlatform = getThirdPlatform(platform);
                if (!NullUtils.isNull(thirdPlatformList)) {
                    thirdPlatformList.remove(thirdPlatform);
                    cacheUserWrapper();
                }
            }
        }
    }


    /**
     * Keeps one entry per platform code: an existing entry with the same code is removed and saved
     * before the new one is appended. Example: codes [1, 2] plus a new entry with code 2 give [1,
     * new 2]. Nothing is added when the user has no list.
     */
    public synchronized void addThirdPlatform(ThirdPlatform platform) {
        User user = getCurrentUser();
        if (!NullUtils.isNull(user) && !NullUtils.isNull(platform)) {
            ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
            if (!NullUtils.isNull(thirdPlatformList)) {
                removeThirdPlatform(platform);
                thirdPlatformList.add(platform);
                cacheUserWrapper();
            }

        }
    }

    /**
     * Linear scan that returns the first non-null entry with the given code, or null if none
     * matches.
     */
    public ThirdPlatform getThirdPlatform(int platform) {

        User user = getCurrentUser();
        if (NullUtils.isNull(user)) {
            return null;
        }

        ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
        if (!NullUtils.isNull(thirdPlatformList)) {
            for (ThirdPlatform thirdPlatform : thirdPlatformList) {
                if (!NullUtils.isNull(thirdPlatform) && platform == thirdPlatform.getPlatform()) {
                    return thirdPlatform;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, keyed by the code of the given platform, so a different object with the same code
     * matches.
     */
    public ThirdPlatform getThirdPlatform(ThirdPlatform platform) {
        User user = getCurrentUser();
        if (NullUtils.isNull(user) || NullUtils.isNull(platform)) {
            return null;
        }
        ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
        if (!NullUtils.isNull(thirdPlatformList)) {
            for (ThirdPlatform thirdPlatform : thirdPlatformList) {
                if (!NullUtils.isNull(thirdPlatform) && platform.getPlatform() == thirdPlatform.getPlatform()) {
                    return thirdPlatform;
                }
            }
        }
        return null;
    }

    /**
     * Changes only the in-memory user; nothing is saved until the next cacheUserWrapper call.
     */
    public void clearLoginToken() {
        if (!NullUtils.isNull(user)) {
            user.setLoginToken("");
        }
    }

    public String getRelationId() {
        return NullUtils.isNull(user) ? null : user.getRelationId();
    }

    public String getSpecialId() {
        return NullUtils.isNull(user) ? null : user.getSpecialId();
    }
    private static final String DEFAULT_USER_ICON = "https://cdn.example/catmoney/c5756998-45af-3ad4-99ca-54d7af984f29.png";
    /**
     * A stored avatar is kept only if it contains the HTTP or HTTPS prefix constant or UrlUtils
     * accepts it as a URL. Otherwise, and also when there is no user, the default icon is
     * returned.
     */
    public String getAvatarUrl() {
        String url = "";
        if (NullUtils.isNull(user)) {
            url = DEFAULT_USER_ICON;
        } else {
            url = user.getAvatarUrl();
            if (StringUtils.contains(url, AppConstants.HTTP_PREFIX) || StringUtils.contains(url, AppConstants.HTTPS_PREFIX) || UrlUtils.isUrl(url)) {
            } else {
                url = DEFAULT_USER_ICON;
            }

        }
        return url;
    }

    /**
     * Prefers the entry that getThirdPlatformByType finds for 2 when its avatar is not blank;
     * otherwise it takes the first non-null entry with a non-blank avatar. Returns an empty string
     * when there is no user, no list or no such avatar.
     */
    public String getOtherAvatarUrl() {
        String url = "";
        if (!NullUtils.isNull(user)) {
            ArrayList<ThirdPlatform> thirdPlatformList = user.getThirdPlatformList();
            if (!NullUtils.isNull(thirdPlatformList)) {
                ThirdPlatform thirdPlatformByType = ThirdPlatform.getThirdPlatformByType(thirdPlatformList, 2);
                if (NullUtils.isNull(thirdPlatformByType) || trimToEmpty(thirdPlatformByType.getAvatarUrl())) {
                    for (ThirdPlatform thirdPlatform : thirdPlatformList) {
                        if (!NullUtils.isNull(thirdPlatform) && (!trimToEmpty(thirdPlatform.getAvatarUrl()))) {
                            url = thirdPlatform.getAvatarUrl();
                            break;
                        }
                    }
                } else {
                    url = thirdPlatformByType.getAvatarUrl();
                }
            }

        }
        return url;
    }

    /**
     * Returns true when the string is empty after trimming; it tests for blankness and does not
     * return a trimmed string.
     */
    private boolean trimToEmpty(String cs) {
        return StringUtils.isEmpty(StringUtils.trim(cs));
    }

    /**
     * 城市版主
     */
    public boolean isCityManager() {
        // True only when the user has a CityManager record that reports itself as a manager.
        boolean isCityManager = false;
        if (!NullUtils.isNull(user)) {
            CityManager cityManager = user.getCityManager();
            if (!NullUtils.isNull(cityManager) && cityManager.isCityManager()) {
                isCityManager = true;
            }
        }
        return isCityManager;
    }
}
