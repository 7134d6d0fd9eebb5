/*
 * Maps server response beans onto the app's own model objects. Each to* method returns null when
 * its input is null or lacks the fields the result depends on, and otherwise copies fields one by
 * one into a new object. addThirdPlatform and removeThirdPlatform work differently: they take the
 * current user from UserManager, edit its third-party platform list and return that same user.
 */
package com.peltebex.luckycat.common.util;

import com.peltebex.luckycat.business.main.ads.TaskRewardHelper;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.Activites;
import com.peltebex.luckycat.common.bean.PresentAccount;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.Task;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.bean.enumparams.AccountType;
import com.peltebex.luckycat.common.bean.temp.AppConfig;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.serverbean.ServerActivites;
import com.peltebex.luckycat.serverbean.ServerBouns;
import com.peltebex.luckycat.serverbean.ServerCloudControl;
import com.peltebex.luckycat.serverbean.ServerPayAccounts;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.serverbean.ServerTask;
import com.peltebex.luckycat.serverbean.ServerUserBean;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 将Api中返回的Server相关Bean转为项目使用的Bean的工具类
 **/
public class BeanConverter {

    /*参数配置*/
    public static AppConfig toAppConfig(ServerCloudControl param) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        AppConfig result = new AppConfig();
        result.setUrlTime(param.time);
        result.setCacheTime(param.cache);
        // The location fields come from the nested position bean. When it is missing, the config
        // keeps only the URL and cache times.
        ServerCloudControl position = param.position;
        if (!AppUtils.isNull(position)) {
            result.setProvinceId(position.pro_id);
            result.setProvince(position.province);
            result.setCity(position.city);
            result.setCountry(position.country);
        }
        return result;
    }

    /**
     * 将返回数据转换为User
     *
     * @param platform 平台类型
     * @param param    服务端返回的用户数据
     */
    public static User toUser(int platform, ServerUserBean param) {
        return toUserWithFlag(platform, param, false);
    }

    /**
     * Returns null when the response is null, has no data, has an empty accid or has an empty info
     * list. The platform code picks which info entry supplies the profile: 10 looks for usertype
     * "1", 2 looks for "2", and anything else looks for "0". If no entry matches, the user holds
     * only the token, id, openid, muid and mobile. With excludeThirdPlatfrom true, the profile
     * fields are still copied but no ThirdPlatform list is set.
     */
    public static User toUserWithFlag(int platform, ServerUserBean param, boolean excludeThirdPlatfrom) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        User result = new User();
        // The token is read from the outer response, while the account fields come from its data
        // member.
        if (!StringUtils.isEmpty(param.token)) {
            result.setLoginToken(param.token);
        }
        ServerUserBean data = param.data;
        if (AppUtils.isNull(data) || AppUtils.isEmptyText(data.accid)) {
            return null;
        }
        result.setId(data.accid);
        result.setOpenid(data.openid);
        result.setMuid(data.muid);
        result.setMobile(data.mobile);
        //解析三方登录开始
        List<ServerUserBean> info = data.info;
        boolean infoEmpty = AppUtils.isEmpty(info);
        // An empty info list rejects the whole response, even though the account fields are
        // already filled.
        if (infoEmpty) {
            return null;
        }
        String userType = "0";
        //如果是三方，根据三方类型拿到数据
        if (platform == 10) {
            userType = "1";
        } else if (platform == 2) {
            userType = "2";
        }
        //根据三方类型从info中找到对应的数据
        ServerUserBean userBeanInfo = findUserByType(info, userType);
        if (AppUtils.isNull(userBeanInfo)) {
            return result;
        } else {
            if (!excludeThirdPlatfrom) {
                ThirdPlatform thirdPlatform = new ThirdPlatform();
                thirdPlatform.setId(data.accid);
                thirdPlatform.setSex(userBeanInfo.sex);
                thirdPlatform.setNickName(data.nickname);
                thirdPlatform.setAvatarUrl(userBeanInfo.figureurl);
                // This openid comes from the outer response, unlike the User's openid, which is
                // set from data above.
                thirdPlatform.setOpenid(param.openid);
                thirdPlatform.setPlatform(platform);
                //添加到三方集合中
                ArrayList<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                thirdPlatforms.add(thirdPlatform);
                result.setThirdPlatformList(thirdPlatforms);
            }
            result.setSex(userBeanInfo.sex);

            result.setPlatform(platform);
            result.setNickName(userBeanInfo.nickname);
            result.setAccountName(userBeanInfo.accountname);
            result.setAvatarUrl(userBeanInfo.figureurl);

            result.setCreateTime(userBeanInfo.createtime);
            // The string usertype is parsed to an int, e.g. "2" becomes 2.
            int userType1 = NumberUtils.toInt(userBeanInfo.usertype);
            result.setUserType(userType1);
        }
        return result;
    }

    /**
     * 根据用户类型拿到对应的用户对象{@link ServerUserBean}
     *
     * @param userBeans 服务端返回的info集合
     * @param userType  用户类型
     */
    private static ServerUserBean findUserByType(List<ServerUserBean> userBeans, String userType) {
        if (AppUtils.isEmpty(userBeans)) {
            return null;
        }
        // The first match wins, and later entries with the same usertype are ignored.
        for (ServerUserBean userBean : userBeans
                ) {
            if (StringUtils.equals(userBean.usertype, userType)) {
                return userBean;
            }
        }
        return null;
    }

    /**
     * Plain copy of code, msg and flag. Returns null only for null input.
     */
    public static StateAndMsg toStateAndMsg(ServerStateAndMsg param) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        StateAndMsg result = new StateAndMsg();
        result.setCode(param.code);
        result.setMsg(param.msg);
        result.setFlag(param.flag);
        return result;
    }

    /**
     * Reads only the first element of datas. An empty datas list, a null first element or an empty
     * info list yields null. Unlike toUserWithFlag, every non-null info entry becomes a
     * ThirdPlatform, with its platform decoded from usertype by ThirdPlatform.getPlatFrom.
     */
    public static User toUserFromDatas(ServerUserBean param) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        User result = new User();
        //解析三方登录开始
        List<ServerUserBean> datas = param.datas;
        if (AppUtils.isEmpty(datas) || AppUtils.isNull(datas.get(0))) {
            return null;
        }
        List<ServerUserBean> info = datas.get(0).info;
        if (AppUtils.isEmpty(info)) {
            return null;
        }
        result.setId(datas.get(0).accid);
        result.setMobile(datas.get(0).mobile);
        // Any islock value other than "0" marks the user as blacklisted.
        result.setAddBlack(!StringUtils.equals("0", datas.get(0).islock));
        ArrayList<ThirdPlatform> thirdPlatforms = new ArrayList<>();
        for (ServerUserBean userBeanInfo : info) {
            if (AppUtils.isNull(userBeanInfo)) {
                continue;
            }
            ThirdPlatform thirdPlatform = new ThirdPlatform();
            thirdPlatform.setId(datas.get(0).accid);

            thirdPlatform.setSex(userBeanInfo.sex);
            thirdPlatform.setNickName(userBeanInfo.nickname);
            thirdPlatform.setPlatform(ThirdPlatform.getPlatFrom(userBeanInfo.usertype));
            thirdPlatform.setAvatarUrl(userBeanInfo.figureurl);

            thirdPlatforms.add(thirdPlatform);
        }
        result.setThirdPlatformList(thirdPlatforms);
        // The token is copied only when non-empty, so a blank token leaves the User's default in
        // place.
        if (!StringUtils.isEmpty(param.token)) {
            result.setLoginToken(param.token);
        }
        return result;
    }

    /**
     * Returns null for a null response or an empty payInfos list. A list whose entries are all
     * null or untyped still yields a Wallet, just with no accounts.
     */
    public static Wallet toWallet(ServerPayAccounts param) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        List<ServerPayAccounts> payInfos = param.payInfos;
        if (AppUtils.isEmpty(payInfos)) {
            return null;
        }
        //通过传入的accounts去设置wallet
        Wallet result = new Wallet();
        ArrayList<PresentAccount> accounts = result.getAccountList();
        //accounts中加入payInfos
        accounts.clear();
        for (ServerPayAccounts payAccounts : payInfos
                ) {
            if (AppUtils.isNull(payAccounts)) {
                continue;
            }
            PresentAccount presentAccount = new PresentAccount();
            presentAccount.setAccount(payAccounts.payAccount);
            presentAccount.setUserName(payAccounts.payName);
            presentAccount.setId(payAccounts.id);

            // The type check comes after the fields are filled, so an entry with an empty type is
            // built and then dropped. Type "1" maps to ALIPAY and any other non-empty value maps
            // to WX.
            if (AppUtils.isEmptyText(payAccounts.type)) {
                continue;
            }
            AccountType accountType = StringUtils.equals("1", payAccounts.type) ? AccountType.ALIPAY : AccountType.WX;
            presentAccount.setAccountType(accountType);
            accounts.add(presentAccount);
        }
        return result;
    }

    /**
     * Removes every entry for platformType from the current user's list in place and returns that
     * user. A missing user or an empty list returns it unchanged. Iterator.remove is used because
     * removing from the list inside a for-each loop would throw ConcurrentModificationException.
     */
    public static User removeThirdPlatform(int platformType) {
        User user = UserManager.getInstance().getCurrentUser();
        if (AppUtils.isNull(user)) {
            return user;
        }
        List<ThirdPlatform> thirdPlatforms = user.getThirdPlatformList();
        if (AppUtils.isEmpty(thirdPlatforms)) {
            return user;
        }
        //移除该平台已绑定的记录
        Iterator<ThirdPlatform> iterator = thirdPlatforms.iterator();
        while (iterator.hasNext()) {
            int platform = iterator.next().getPlatform();
            if (platformType == platform) {
                iterator.remove();
            }
        }
        return user;
    }

    /**
     * Replaces the current user's binding for the given platform. Existing entries for that
     * platform are removed first, then one new ThirdPlatform is appended. The id comes from the
     * current user and every other field from thirdPlatformUser. If either user is null, the
     * current user is returned unchanged.
     */
    public static User addThirdPlatform(int platform, User thirdPlatformUser) {
        User user = UserManager.getInstance().getCurrentUser();
        if (AppUtils.isNull(thirdPlatformUser) || AppUtils.isNull(user)) {
            return user;
        }
        List<ThirdPlatform> thirdPlatforms = user.getThirdPlatformList();
        //先移除该平台已绑定的记录
        if (thirdPlatforms != null && thirdPlatforms.size() > 0) {
            Iterator<ThirdPlatform> iterator = thirdPlatforms.iterator();
            while (iterator.hasNext()) {
                int platformType = iterator.next().getPlatform();
                if (platform == platformType) {
                    iterator.remove();
                }
            }
        }
        //把信息添加到user中
        ThirdPlatform weixin = new ThirdPlatform();
        weixin.setPlatform(platform);
        weixin.setId(user.getId());
        weixin.setSex(thirdPlatformUser.getSex());
        weixin.setNickName(thirdPlatformUser.getNickName());
        weixin.setAvatarUrl(thirdPlatformUser.getAvatarUrl());
        weixin.setAge(thirdPlatformUser.getAge());

        weixin.setOpenid(thirdPlatformUser.getOpenid());
        weixin.setUnionId(thirdPlatformUser.getUnionId());
        weixin.setMobile(thirdPlatformUser.getMobile());
        weixin.setThirdPlatformRelativeMobile(thirdPlatformUser.getThirdPlatformRelativeMobile());

        weixin.setBirthday(thirdPlatformUser.getBirthday());
        weixin.setAddress(thirdPlatformUser.getAddress());
        weixin.setEmail(thirdPlatformUser.getEmail());
        user.getThirdPlatformList().add(weixin);
        return user;
    }

    public static Wallet toWalletFromBonus(ServerBouns param) {
        if (AppUtils.isNull(param)) {
            return null;
        }
        Wallet wallet = new Wallet();
        wallet.setBalance(param.balance);
        return wallet;
    }

    /**
     * Returns a Task copied from the first non-null entry whose appmissionid equals
     * TaskRewardHelper.RED_BAG_TASK and whose appmissionid and rewardnum are both non-empty.
     * Returns null for an empty list or when no entry qualifies.
     */
    public static Task toTask(List<ServerTask> datas) {
        if (AppUtils.isEmpty(datas)) {
            return null;
        }
        for (ServerTask task : datas
                ) {
            if (AppUtils.isNull(task)) {
                continue;
            }
            //取任务id为200000001的任务
            if (AppUtils.isEmptyText(task.appmissionid) || AppUtils.isEmptyText(task.rewardnum)) {
                continue;
            }
            if (StringUtils.equals(TaskRewardHelper.RED_BAG_TASK, task.appmissionid)) {
                Task redBagTask = new Task();
                redBagTask.setAppmissionid(task.appmissionid);
                redBagTask.setMissionname(task.missionname);
                redBagTask.setMissionstatus(task.missionstatus);
                redBagTask.setRewardnum(task.rewardnum);
                redBagTask.setVisable(task.visable);
                return redBagTask;
            }
        }
        return null;
    }

    /**
     * Field-for-field copy. Returns null only for a null input.
     */
    public static Activites toActivites(ServerActivites data) {
        if (AppUtils.isNull(data)) {
            return null;
        }
        Activites activites = new Activites();
        activites.setId(data.id);
        activites.setTitle(data.title);
        activites.setUrl(data.url);
        activites.setButton_text(data.button_text);
        activites.setOpen_type(data.open_type);
        activites.setStatus(data.status);
        activites.setTimes(data.times);
        activites.setImg_url(data.img_url);
        activites.setUser_type(data.user_type);
        activites.setCreate_time(data.create_time);
        activites.setUser_type(data.user_type);
        return activites;
    }
}
