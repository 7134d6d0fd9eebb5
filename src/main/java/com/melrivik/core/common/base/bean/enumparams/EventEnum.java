/*
 * Event kinds shared across the app, covering page closing, image picking, login and logout,
 * payment results, home tab switching, network changes and similar notices. Each constant carries
 * its meaning in its doc comment, and the constants have no fields or behaviour beyond their
 * identity.
 */
package com.melrivik.core.common.base.bean.enumparams;

/**
 * Constants are compared by identity. Inserting a new one in the middle shifts the ordinal() of
 * every later constant, which matters only if ordinals are stored or sent anywhere. Adding at the
 * end keeps existing ordinals.
 */
public enum EventEnum {
    /**
     * 销毁页面通知
     */
    ACTIVITY_LIFE_CYCLE_FINISH,
    /**
     * 图片选择结果回调
     */
    IMAGE_PICKER_RESULT,

    /**
     * 图片选择取消回调
     */
    IMAGE_PICKER_RESULT_CANCEL,

    /**
     * 登录成功
     */
    LOGIN_SUCCESS,

    /**
     * 注册成功
     */
    REGISTER_SUCCESS,

    /**
     * 自动退出登录
     */
    LOGOUT_AUTO,

    /**
     * 主动退出登录
     */
    LOGOUT_ACTIVE,

    /**
     * 推送帮助跳转
     */
    PUSH_HELP_JUMP,

    /**
     * 用户信息修改
     */
    USER_MODIFY,

    /**
     * 扫码返回结果通知
     */
    SCAN_QR_RESULT,

    /**
     * 欢迎页淡出结束通知
     */
    WELCOME_DISMISS,

    /**
     * 主页
     */
    HOME_MAIN,

    /**
     * 关闭商品详情页
     */
    CLOSE_COMMODITY_DETAIL_PAGE,
    /**
     * 关闭自营商品详情页
     */
    CLOSE_SELF_COMMODITY_DETAIL_PAGE,

    /**
     * 取消登录
     */
    LOGIN_CANCLE,
    /**
     * 编辑信息成功
     */
    BASEINFO_MODIFY_SUCCESS,

    /**
     * 刷新搜索历史记录
     */
    REFRESH_SEARCH_HISTORY,

    /**
     * 详情页返回首页
     */
    DETAIL_BACK_TO_HOME,

    /**
     * 商品失效
     */
    COMMODITY_INVALID,

    /**
     * 模版更换了
     */
    TEMPLATE_CHANGED,

    /**
     * 改变状态栏banner颜色
     */
    UPDATE_STATUS_BAR_BANNER_COLOR,

    /**
     * app切到前台
     */
    APP_TO_FRONT_DESK,


    /**
     * 任务中心
     */
    HOME_TASK_CENTER,

    /**
     * 赚钱计划
     */
    HOME_MAKE_MONEY_PLAN,

    /**
     * 主页
     */
    HOME_HOME,

    /**
     * 我的页面
     */
    HOME_MINE,

    /**
     * 任务中心刷新标签
     */
    HOME_TASK_REFRESH_TAG,
    /**
     * 刷新订单
     */
    ORDER_REFRESH,

    /**
     * 支付成功
     */
    PAY_SUCCESS,

    /**
     * 支付处理中
     */
    PAY_HANDING,

    /**
     * 支付失败
     */
    PAY_FAIL,

    /**
     * 支付取消
     */
    PAY_CANCEL,

    /**
     * 选择收货地址
     */
    CHOOSE_ADDRESS,

    /**
     * 网络状况变化回调
     */
    NET_WORK_STATE_CHANGED,


    /**
     * 关闭全屏视频播放页
     */
    CLOSE_VIDEO_ACTIVITY,

    /**
     * 关闭列表全屏视频播放页
     */
    CLOSE_VIDEO_LIST_ACTIVITY,

    /**
     * 切换搜索结果顶部标签
     */
    SEARCH_RESULT_TOP_TAG_CHANGED,

    /**
     * 支付宝登录
     */
    ALI_LOGIN,

    /**
     * 支付宝退出登录
     */
    ALI_LOGOUT,

    /**
     * 绑定手机号成功
     */
    MOBILE_BIND_SUCCESS,
}
