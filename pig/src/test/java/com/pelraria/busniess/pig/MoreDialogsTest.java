package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.presenter.TaskAndSignPresenter;
import com.pelraria.common.view.widget.dialog.BonusReceiveTmpDialog;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.common.view.widget.dialog.ShopDialog;
import com.pelraria.common.view.widget.dialog.actDialog.ActNoAdDialog;
import com.pelraria.common.view.widget.dialog.reward.ActDialogData;
import com.pelraria.common.view.widget.dialog.reward.ActDialogListener;
import com.pelraria.walkmonkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PigPlayerRoutes;
import stubs.server.PigScreenRoutes;

import static com.pelraria.busniess.pig.PigScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game dialogs' other jobs: doubling a signed day, share preview and close, shop fortune, reward close. */
@RunWith(RobolectricTestRunner.class)
public class MoreDialogsTest {
    private final Activity activity = Robolectric.setupActivity(BaseActivity.class);
    private final int[] heard = new int[2];

    @Before
    public void setUp() {
        PigScreens.reset();
        PigPlayerRoutes.reset();
    }

    @Test
    public void signedDayIsDoubledOnceAndAnUnfinishedTaskTakesNothing() {
        PigPlayerRoutes.signedToday = true;
        new TaskAndSignPresenter(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView days = dialog.findViewById(R.id.rv_sign);
        RecyclerView tasks = dialog.findViewById(R.id.rv_task);
        PigScreens.await(() -> days.getAdapter().getItemCount() == 7 && tasks.getAdapter().getItemCount() == 2);
        long balance = PigScreenRoutes.balance;
        Button unfinished = row(tasks, 1).findViewById(R.id.btn_status);
        assertEquals("未完成", unfinished.getText().toString());
        unfinished.performClick();
        PigPlayerRoutes.doubledToday = true; // the sheet still offers the doubling the server has given
        row(days, 1).performClick();
        PigScreens.await(() -> "今天的金币已经翻倍过了".equals(ShadowToast.getTextOfLatestToast()));
        PigPlayerRoutes.doubledToday = false;
        row(days, 1).performClick();
        PigScreens.await(() -> "+20金币".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PigPlayerRoutes.doubledToday);
        assertEquals(balance + 20, PigScreenRoutes.balance);
        PlayerScreensTest.tap(dialog.findViewById(R.id.iv_close));
    }

    @Test
    public void sharePreviewShowsAndCloseTellsItsListener() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShareDialog.Builder share = new ShareDialog.Builder(activity).build().setImageBitmap(picture)
                .setCloseListener(d -> heard[0]++);
        share.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView preview = dialog.findViewById(R.id.iv_pre);
        assertSame(picture, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        try {
            share.setImageBase64("not base64 ~");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        PlayerScreensTest.tap(dialog.findViewById(R.id.iv_close));
        assertEquals(1, heard[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopShowsTheFortuneAndClosesWithItsListener() {
        ShopDialog.Builder shop = new ShopDialog.Builder((BaseActivity) activity).create().setOnDismissListener(d -> heard[0]++);
        shop.setFortune("88");
        shop.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shop_fortune, "88"),
                ((TextView) dialog.findViewById(R.id.tv_fortune)).getText().toString());
        PigScreens.tap(dialog.findViewById(R.id.iv_close));
        assertEquals(1, heard[0]);
        assertFalse(shop.isShowing());
    }

    @Test
    public void rewardWithoutDoublingTellsThePigUpgradeAndCloses() {
        ActDialogData data = new ActDialogData();
        data.type = 1;
        data.reward = 5;
        data.rewardType = "rewardimage";
        ActNoAdDialog dialog = new ActNoAdDialog(activity).setConfig(data).setRewardListener(new ActDialogListener() {
            @Override
            public void onClose() {
                heard[0]++;
            }

            @Override
            public void onDoubleReward() {
                heard[1]++;
            }
        });
        dialog.showAnimated();
        assertEquals("福猪升级奖励5金币", ((TextView) dialog.findViewById(R.id.no_reward_tip)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.no_ll_double_reward).getVisibility());
        dialog.findViewById(R.id.no_close).performClick();
        assertEquals(1, heard[0]);
        assertEquals(0, heard[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bonusCatDialogStaysWithoutAListenerAndCloses() {
        BonusReceiveTmpDialog.Builder bonus = new BonusReceiveTmpDialog.Builder(activity).create().setOnDismissListener(d -> heard[0]++);
        bonus.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PlayerScreensTest.tap(dialog.findViewById(R.id.bt_receive));
        assertTrue(dialog.isShowing());
        PigScreens.tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertEquals(1, heard[0]);
    }
}
