package com.peltebex.luckycat.business.stat.constants;

/**
 * 广告曝光/点击的事件参数预设, 日志点位常量
 */
public interface StatConstants {


//        ---------------------道具消耗部分-------------------------------

    //购买亮点卡
    String CODE_10042 = "cat_10042";
    //使用亮点卡
    String CODE_10043 = "cat_10043";
    //使用翻倍卡
    String CODE_10044 = "cat_10044";
    //使用补签卡
    String CODE_10045 = "cat_10045";
    //补签签到
    String CODE_10046 = "cat_10046";
    //补签二次获得
    String CODE_10047 = "cat_10047";
    //分享一键签到
    String CODE_10048 = "cat_10048";
    //道具到期
    String CODE_10049 = "cat_10049";
    //兑换商品
    String CODE_10051 = "cat_10051";
    //成语兑换
    String CODE_10052 = "cat_10052";

    //道具到期 三种状态
    String VALUE_ZERO = "0";//未使用
    /**
     * The three expiry states are "0", "1" and "2"; other groups below reuse the same digits with
     * other meanings.
     */
    String VALUE_ONE = "1";//已使用
    String VALUE_TWO = "2";//已过期

//        ---------------------文章功能部分-------------------------------

    //文章列表
    String CODE_10053 = "cat_10053";
    //文章头条
    String CODE_10054 = "cat_10054";
    //文章详情页
    String CODE_10055 = "cat_10055";
    //预判合格
    String CODE_10056 = "cat_10056";
    //预判合格弹窗
    String CODE_10057 = "cat_10057";
    //预判合格加1次
    String CODE_10058 = "cat_10058";
    //预判合格获得奖励
    String CODE_10059 = "cat_10059";
    //预判失败弹窗
    String CODE_10060 = "cat_10060";
    //预判失败再来一次
    String CODE_10061 = "cat_10061";
    //预判失败放弃
    String CODE_10062 = "cat_10062";
    //预判利息合格加息
    String CODE_10063 = "cat_10063";
    //文章分享
    String CODE_10099 = "cat_10099";
    //预判合格兑换道具
    String CODE_10083 = "cat_10083";

    /**
     * Action names sent as plain lowercase strings for show, click and close events.
     */
    String ACTION_SHOW = "show";
    String ACTION_CLICK = "click";
    String ACTION_CLOSE = "close";

    /**
     * Bare numeric IDs, without the "cat_" prefix that the event codes carry.
     */
    String ID_20231 = "20231";
    String ID_20232 = "20232";


//        ---------------------逛超市部分-------------------------------

    //返回按钮
    String CODE_10034 = "cat_10034";
    //看视频
    String CODE_10035 = "cat_10035";
    //游戏结束弹窗 看视频获得奖励
    String CODE_10036 = "cat_10036";
    //游戏结束弹窗 加一条命
    String CODE_10037 = "cat_10037";
    //游戏结束弹窗 再接再厉
    String CODE_10038 = "cat_10038";
    //加一条命
    String CODE_10039 = "cat_10039";
    /**
     * Holds the same "0" as VALUE_ZERO and VALUE_ZERO_C, so comparing against any one of them
     * matches all three.
     */
    String VALUE_ZERO_B = "0";//加一条命
    //再炫一下
    String CODE_10040 = "cat_10040";
    //领取活动奖励
    String CODE_10041 = "cat_10041";

//        ---------------------弹窗部分-------------------------------

    //趣味答题
    String CODE_10001 = "cat_10001";
    //养猫
    String CODE_10002 = "cat_10002";
    //现金狂欢
    String CODE_10026 = "cat_10026";
    //免费领地
    String CODE_10027 = "cat_10027";
    //悬浮窗游戏
    String CODE_10028 = "cat_10028";
    //加一条命
    String CODE_10039_B = "cat_10039";
    //再来一次
    String VALUE_ONE_B = "1";
    //再炫一下
    String CODE_10040_B = "cat_10040";
    //领取活动奖励
    String CODE_10041_B = "cat_10041";
    //点击关闭
    String VALUE_ZERO_C = "0";
    //点击窗口
    String VALUE_ONE_C = "1";
    //点击返回
    String VALUE_TWO_B = "2";


}
