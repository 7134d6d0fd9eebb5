package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.pig.bean.DesignationInfo;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.busniess.pig.presenter.TaskAndSignPresenter;
import com.pelraria.common.view.widget.dialog.BonusReceiveTmpDialog;
import com.pelraria.common.view.widget.dialog.DesignationDialog;
import com.pelraria.common.view.widget.dialog.ProfitCatQuestDescDialog;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.common.view.widget.dialog.ShopDialog;
import com.pelraria.common.view.widget.dialog.UpgradePigDialog;
import com.pelraria.common.view.widget.dialog.actDialog.ActNoAdDialog;
import com.pelraria.common.view.widget.dialog.reward.ActDialogData;
import com.pelraria.common.view.widget.dialog.reward.ActDialogListener;
import com.pelraria.walkmonkey.R;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.PigPlayerRoutes;
import stubs.server.PigScreenRoutes;

import static com.pelraria.busniess.pig.PigScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's dialogs: tasks and sign-in, shop, share, avatar frames, bonus cat, question, reward, pig upgrade. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
    private final Activity activity = Robolectric.setupActivity(BaseActivity.class);
    private final boolean[] heard = new boolean[2];

    @Before
    public void setUp() {
        PigScreens.reset();
        PigPlayerRoutes.reset();
    }

    @Test
    public void taskAndSignDialogSignsInAndTakesATaskReward() {
        new TaskAndSignPresenter(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView days = dialog.findViewById(R.id.rv_sign);
        RecyclerView tasks = dialog.findViewById(R.id.rv_task);
        PigScreens.await(() -> days.getAdapter().getItemCount() == 7 && tasks.getAdapter().getItemCount() == 2);
        long balance = PigScreenRoutes.balance;
        row(days, 2).performClick();
        PigScreens.await(() -> "+30金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, PigPlayerRoutes.signDays);
        PigScreens.await(() -> ((TextView) dialog.findViewById(R.id.tv_coins)).getText().toString().contains("3"));
        Button take = row(tasks, 0).findViewById(R.id.btn_status);
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        PigScreens.await(() -> "已完成".equals(((Button) row(tasks, 0).findViewById(R.id.btn_status)).getText().toString()));
        assertEquals(balance + 30 + 30, PigScreenRoutes.balance);
        PlayerScreensTest.tap(dialog.findViewById(R.id.tv_task_game));
        PigScreens.await(() -> tasks.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, days.getVisibility());
        PlayerScreensTest.tap(dialog.findViewById(R.id.tv_task_today));
        PigScreens.await(() -> tasks.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, days.getVisibility());
        PlayerScreensTest.tap(dialog.findViewById(R.id.iv_close)); // its presenters cancel the loads under way
    }

    @Test
    public void shopBuysThroughThePageAndRaisesThePriceWithTimesBought() throws Exception {
        List<PigInfo> pigs = new Gson().fromJson("[{type:0,name:'福猪',buy:100,increaseRate:10,realPrice:'100'},"
                + "{type:3,name:'金猪',buy:200,increaseRate:10,realPrice:'200'},{type:2}]", new TypeToken<List<PigInfo>>() {
        }.getType());
        WebView page = new WebView(activity);
        ShopDialog.Builder shop = new ShopDialog.Builder((BaseActivity) activity).create();
        shop.setData(pigs, 0, "5", new JsBridge(page));
        shop.show();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.btn_coin).performClick();
        assertEquals("javascript:emitBuy({\"type\":\"coin\",\"index\":1})",
                shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        shop.updateBuyInfo(new JSONObject("{params:{data:{times:2,is_gold_buy:false,buy_gold:0}}}"));
        assertEquals("242", ((Button) row(list, 1).findViewById(R.id.btn_coin)).getText().toString());
        shop.updateBuyInfo(new JSONObject("{params:{data:{times:3,is_gold_buy:true,buy_gold:500}}}"));
        assertEquals("500", ((Button) row(list, 1).findViewById(R.id.btn_coin)).getText().toString());
    }

    @Test
    public void aBuyReplyLandsOnTheBoughtItemThoughAnotherWasTappedSince() throws Exception {
        List<PigInfo> pigs = new Gson().fromJson("[{type:0,name:'福猪',buy:100,increaseRate:10,realPrice:'100'},"
                + "{type:1,name:'银猪',buy:300,increaseRate:10,realPrice:'300'},{type:2}]", new TypeToken<List<PigInfo>>() {
        }.getType());
        ShopDialog.Builder shop = new ShopDialog.Builder((BaseActivity) activity).create();
        shop.setData(pigs, 0, "5", new JsBridge(new WebView(activity)));
        shop.show();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        row(list, 0).findViewById(R.id.btn_coin).performClick();
        row(list, 1).findViewById(R.id.btn_coin).performClick();
        shop.updateBuyInfo(new JSONObject("{params:{data:{times:1,is_gold_buy:false,buy_gold:0}}}"));
        assertEquals("110", ((Button) row(list, 0).findViewById(R.id.btn_coin)).getText().toString());
        assertEquals("300", ((Button) row(list, 1).findViewById(R.id.btn_coin)).getText().toString());
    }

    @Test
    public void shareDialogHandsOnTheChosenPlatform() {
        new ShareDialog.Builder(activity).build().setWechatListener((d, which) -> heard[0] = true).show();
        PlayerScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        assertTrue(heard[0]);
    }

    @Test
    public void designationDialogSwapsTheFrameInUse() {
        DesignationInfo info = new Gson().fromJson("{data:{list:[{status:0},{status:1},{status:2}]}}", DesignationInfo.class);
        DesignationDialog.DesignationSelectListener listener = chosen -> heard[0] = chosen == info.getData().getList().get(1);
        DesignationDialog.Builder builder = new DesignationDialog.Builder(activity).setSelectListener(listener).create(info);
        builder.showDialog();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        row(list, 2).performClick();
        assertEquals("头像框还未解锁", ShadowToast.getTextOfLatestToast());
        row(list, 1).performClick();
        assertEquals(1, info.getData().getList().get(0).getStatus());
        PlayerScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(heard[0]);
    }

    @Test
    public void bonusCatDialogReceives() {
        new BonusReceiveTmpDialog.Builder(activity).create().setData("23:59:59", "100", "0.5元", "3")
                .setReceiveListener(() -> heard[0] = true).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_coins)).getText().toString());
        PlayerScreensTest.tap(dialog.findViewById(R.id.bt_receive));
        assertTrue(heard[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void questionDialogCloses() {
        new ProfitCatQuestDescDialog.Builder(activity).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PlayerScreensTest.tap(dialog.findViewById(R.id.tv_know));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardDialogTellsTheRewardAndDoubles() {
        ActDialogData data = new ActDialogData();
        data.reward = 88;
        data.rewardType = "gold";
        new ActNoAdDialog(activity).setConfig(data).setRewardListener(new ActDialogListener() {
            @Override
            public void onClose() {
                heard[1] = true;
            }

            @Override
            public void onDoubleReward() {
                heard[0] = true;
            }
        }).showAnimated();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得88金币", ((TextView) dialog.findViewById(R.id.no_reward_tip)).getText().toString());
        dialog.findViewById(R.id.no_ll_double_reward).performClick();
        assertTrue(heard[0]);
        assertFalse(heard[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upgradeDialogHandsOnTheCertificate() {
        GoldInfo gold = new Gson().fromJson("{data:{all:900,today:100,farm_owner:{farm_name:'小猪场'},"
                + "farm_info:{days:12,level:5,pig_name:'金猪',fortune:3,bonus:40}}}", GoldInfo.class);
        View[] card = new View[1];
        new UpgradePigDialog.Builder(activity).create().bindGoldInfo(gold)
                .setResultListener((view, width, height) -> card[0] = view).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("第12天") && text.contains("4次升级") && text.contains("1000喵币"));
        PlayerScreensTest.tap(dialog.findViewById(R.id.btn_sure));
        assertEquals(View.GONE, card[0].findViewById(R.id.btn_sure).getVisibility());
        assertFalse(dialog.isShowing());
    }
}
