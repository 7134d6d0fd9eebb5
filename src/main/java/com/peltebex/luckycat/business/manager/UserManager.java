/*
 * Process-wide holder of the signed-in account and of a separately cached guest user. Both are
 * restored from LuckyCatPrefs as Gson JSON when the singleton is first built. The account lives in
 * a UserWrapper, and most getters go through getCurrentUser, which returns a user only when the
 * wrapper exists and has a non-null account id. login and logout change the wrapper, save it, and
 * post an EventNotifier event only if the save succeeded. The guest is kept apart so relogin can
 * sign it back in, and userType 0 selects the guest-specific token and uid lookups.
 */
package com.peltebex.luckycat.business.manager;

import android.app.Application;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.peltebex.luckycat.common.bean.InviteCode;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.util.AppUtils;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;

public class UserManager {

    private static volatile UserManager instance;
    private UserWrapper userWrapper;
    /**
     * Holds the cached guest user written by setCachedUser, not the signed-in user that
     * getCurrentUser returns.
     */
    private User currentUser;  //游客信息
    private Gson gson = new Gson();

    private UserManager() {
        loadFromCache();
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only from the constructor. Without an app context neither cache is read, and empty JSON
     * leaves the field null, so a first run starts with no wrapper and no guest.
     */
    private synchronized void loadFromCache() {
        if (!NullUtils.isNull(AppUtils.getAppContext())) {
            String json = LuckyCatPrefs.getUserWrapper(AppUtils.getAppContext());
            if (!StringUtils.isEmpty(json)) {
                userWrapper = gson.fromJson(json, UserWrapper.class);
                Logger.e(userWrapper);

            }

            String visitorJson = LuckyCatPrefs.getVisitorUserWrapper(AppUtils.getAppContext());
            if (!StringUtils.isEmpty(visitorJson)) {
                currentUser = gson.fromJson(visitorJson, User.class);
            }
        }
    }

    public synchronized String getAccountId() {
        // Returns null without a current user; otherwise it returns the wrapper's account id,
        // which is the user's id.
        return NullUtils.isNull(getCurrentUser()) ? null : userWrapper.getAccId();
    }

    public synchronized String getToken() {
        User currentUser = getCurrentUser();
        if (NullUtils.isNull(currentUser)) return null;
        // Guests (userType 0) get the cached guest's token, which is an empty string when no guest
        // is cached; other users get their own login token.
        if (currentUser.getUserType() == 0) {
            return getCachedToken();
        } else {
            return currentUser.getLoginToken();
        }
    }

    /**
     * The online flag is read from LuckyCatPrefs through the wrapper, so a stored user alone does
     * not count as logged in; logout clears that flag.
     */
    public synchronized boolean isLoggedIn() {
        return !NullUtils.isNull(userWrapper)
                && !NullUtils.isNull(AppUtils.getAppContext())
                && !NullUtils.isNull(getCurrentUser())
                && userWrapper.isOnLine()
                && !NullUtils.isNull(getAccountId());
    }

    public synchronized User getCurrentUser() {
        return (!NullUtils.isNull(userWrapper) && !NullUtils.isNull(userWrapper.getAccId())) ? userWrapper.getCurrentUser() : null;
    }

    public String getInviteCode() {
        User currentUser = getCurrentUser();

        String inviteCode = "";
        if (NullUtils.isNull(currentUser)) {
            inviteCode = "";
        } else {
            InviteCode code = currentUser.getInviteCode();
            if (NullUtils.isNull(code)) {
                inviteCode = "";
            } else {
                inviteCode = code.getInviteCode();
            }
        }
        return inviteCode;
    }

    public String getLevel() {
        User currentUser = getCurrentUser();
        return NullUtils.isNull(currentUser) ? "" : currentUser.getLevel();
    }

    /**
     * Creates the wrapper on first use and always stores the user. Only LOGIN_SUCCESS also records
     * the platform and sets the online flag; any other event just saves the user and posts that
     * event.
     */
    public synchronized void login(User user, EventEnum event) {
        if (NullUtils.isNull(userWrapper)) {
            userWrapper = new UserWrapper();
        }
        userWrapper.putLoginInfo(user);
        if (event == EventEnum.LOGIN_SUCCESS) {
            userWrapper.setCurPlatform(user.getPlatform());
            userWrapper.setOnLine(true);
        }
        saveAndNotify(event);
    }

    public synchronized void logout() {
        logout(EventEnum.LOGOUT_ACTIVE);
    }

    /**
     * Without a wrapper nothing is saved and no event is posted.
     */
    public synchronized void logout(EventEnum event) {
        if (!NullUtils.isNull(userWrapper)) {
            userWrapper.putLoginInfo(null);
            userWrapper.setOnLine(false);
            saveAndNotify(event);
        }
    }

    /**
     * Posts the event only when cacheUserWrapper reports a successful save; a failed save drops
     * the notification.
     */
    private void saveAndNotify(EventEnum event) {
        if (userWrapper.cacheUserWrapper()) {
            EventNotifier.getInstance().post(event);
        }
    }


    /**
     * Writes the current user back into the wrapper and saves it. With no current user,
     * updateUserInfo does nothing.
     */
    public void refreshUserInfo() {
        if (!NullUtils.isNull(userWrapper)) {
            userWrapper.updateUserInfo(getCurrentUser());
        }
    }

    public synchronized ThirdPlatform getThirdPlatform(int platform) {
        return (!NullUtils.isNull(getCurrentUser()) && !NullUtils.isNull(userWrapper)) ? userWrapper.getThirdPlatform(platform) : null;
    }

    public void addThirdPlatform(ThirdPlatform platform) {
        if (!NullUtils.isNull(userWrapper) && !NullUtils.isNull(platform)) {
            userWrapper.addThirdPlatform(platform);
        }
    }

    public void removeThirdPlatform(ThirdPlatform platform) {
        if (!NullUtils.isNull(userWrapper) && !NullUtils.isNull(platform)) {
            userWrapper.removeThirdPlatform(platform);
        }
    }

    public String getRelationId() {
        return (!NullUtils.isNull(getCurrentUser()) && !NullUtils.isNull(userWrapper)) ? userWrapper.getRelationId() : null;
    }

    private static final String DEFAULT_USER_ICON = "https://cdn.example/catmoney/c5756998-45af-3ad4-99ca-54d7af984f29.png";

    /**
     * Returns null without a current user. Otherwise it returns UserWrapper.getAvatarUrl, which
     * substitutes the default icon for a missing or non-URL avatar.
     */
    public String getAvatarUrl() {

        if (NullUtils.isNull(getCurrentUser())) {
            return null;
        }
        if (NullUtils.isNull(userWrapper)) {
            return DEFAULT_USER_ICON;
        }

        return userWrapper.getAvatarUrl();
    }

    /**
     * 只执行一次：退出登录并重写用户信息缓存，成功后记录标记
     */
    public void init(Application cxt) {
        // The KEY_UPDATE_ALI flag guards the run. If a wrapper exists, it is replaced by an empty
        // one and the flag is set to the result of the save, so a failed save leaves the flag
        // false and the work repeats on the next call.
        if (!NullUtils.isNull(cxt)) {
            if (!LuckyCatPrefs.getBoolean(cxt, LuckyCatPrefs.KEY_UPDATE_ALI, false)) {
                logout();
                if (NullUtils.isNull(userWrapper)) {
                    LuckyCatPrefs.putBoolean(cxt, LuckyCatPrefs.KEY_UPDATE_ALI, true);
                } else {
                    userWrapper = new UserWrapper();
                    boolean b = userWrapper.cacheUserWrapper();
                    LuckyCatPrefs.putBoolean(cxt, LuckyCatPrefs.KEY_UPDATE_ALI, b);
                }
            }

        }
    }

    /**
     * 判断是否游客
     */
    public boolean isGuest() {
        User currentUser = getCurrentUser();
        if (NullUtils.isNull(currentUser)) {
            return false;
        } else {
            return currentUser.getUserType() == 0;
        }
    }

    /**
     * 游客模式显示缓存的userId
     */
    public String getUid() {
        User currentUser = getCurrentUser();

        if (NullUtils.isNull(currentUser)) {
            return "";
        } else {
            if (currentUser.getUserType() == 0) {//游客显示缓存的
                return getCachedUid();
            } else {
                return currentUser.getMuid();
            }

        }

    }

    /**
     * 游客token
     */
    public String getCachedToken() {
        User cachedUser = getCachedUser();
        return NullUtils.isNull(cachedUser) ? "" : cachedUser.getLoginToken();
    }

    /**
     * 游客uid
     */
    public String getCachedUid() {
        User cachedUser = getCachedUser();
        return NullUtils.isNull(cachedUser) ? "" : cachedUser.getMuid();
    }

    /**
     * 游客保存User
     */
    public void setCachedUser(User user) {
        // Ignores a null user or one that lacks a muid or a login token, so a cached guest always
        // has both. An accepted user replaces both the in-memory guest and its saved JSON.
        if (!NullUtils.isNull(user) && !NullUtils.isEmpty(user.getMuid()) && !NullUtils.isEmpty(user.getLoginToken())) {
            this.currentUser = user;
            Gson gson = new Gson();
            String json = gson.toJson(user);
            LuckyCatPrefs.saveVisitorUserWrapper(AppUtils.getAppContext(), json);
        }
    }

    /**
     * 游客保存User
     */
    public User getCachedUser() {
        return currentUser;
    }

    /**
     * 设备id
     */
    public String getDeviceId() {
        // Delegates to a static device-id call of an external library, not to any stored user.
        return com.ishumei.smantifraud.SmAntiFraud.getDeviceId();
    }

    /**
     * Returns -1 when there is no current user, otherwise the stored type, which is 0 for guests
     * as isGuest shows.
     */
    public int getUserType(){
        User currentUser = getCurrentUser();
        if (NullUtils.isNull(currentUser)) {
            return -1;
        } else {
            return currentUser.getUserType();
        }
    }

    /**
     * 判断用户是否为会员，只依靠user对象属性判断
     */
    public boolean isMember() {
        // Requires a live login first. After that, only user types 1, 2 and 3 count as members, so
        // a guest (type 0) never does.
        if (!isLoggedIn()) {
            return false;
        }
        User currentUser = getCurrentUser();
        if (NullUtils.isNull(currentUser)) {
            return false;
        }

        int userType = currentUser.getUserType();

        if (userType == 1 || userType == 2 || userType == 3) {
            return true;
        }
        return false;
    }

    /**
     * 退出当前登录后，用缓存的游客信息重新登录
     */
    public void relogin() {
        // Posts LOGOUT_ACTIVE if a wrapper exists, then logs the cached guest in with
        // LOGIN_SUCCESS, which sets it online. With no cached guest the user stays logged out.
        logout(EventEnum.LOGOUT_ACTIVE);
        User user = getCachedUser();
        if (!NullUtils.isNull(user)) {
            login(user, EventEnum.LOGIN_SUCCESS);
        }
    }
}
