package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import com.pelraria.busniess.nativeh5.view.H5Activity;
import com.pelraria.busniess.pig.activity.AdressEditActivity;
import com.pelraria.busniess.pig.activity.EmailActivity;
import com.pelraria.busniess.pig.activity.EmailDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.activity.MallActivity;
import com.pelraria.busniess.pig.activity.PigAttributeActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.walkmonkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PigPlayerRoutes;
import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, the mailbox, the mall with its exchange and address form, the exchange history, the pig attributes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        PigScreens.reset();
        PigPlayerRoutes.reset();
    }

    /** Screens close at the end, so that their lists leave the app's shared observable. */
    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as a user makes it: ButterKnife's guard against double taps has let go before and lets go after. */
    static void tap(View view) {
        clicksAllowed();
        view.performClick();
        clicksAllowed();
    }

    private static void clicksAllowed() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends Activity> T next(android.content.Context from, Class<T> type) {
        Intent intent = shadowOf((android.content.ContextWrapper) from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void feedbackSendsTheChosenTypesAndText() {
        FeedbackActivity activity = open(FeedbackActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        row(list, 0).performClick();
        row(list, 6).performClick();
        ((EditText) row(list, 16).findViewById(R.id.et_content)).setText("进不去");
        tap(activity.findViewById(R.id.btn_login_exit));
        PigScreens.await(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,4,", PigPlayerRoutes.feedback.get(0)[0]);
        assertEquals("进不去", PigPlayerRoutes.feedback.get(0)[1]);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackKeepsTheTextWhenItsRowIsScrolledAway() {
        FeedbackActivity activity = open(FeedbackActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        ((EditText) row(list, 16).findViewById(R.id.et_content)).setText("进不去");
        row(list, 0).performClick();
        tap(activity.findViewById(R.id.btn_login_exit));
        PigScreens.await(() -> !PigPlayerRoutes.feedback.isEmpty());
        assertEquals("进不去", PigPlayerRoutes.feedback.get(0)[1]);
    }

    @Test
    public void feedbackWithNoTypeChosenIsNotSent() {
        FeedbackActivity activity = open(FeedbackActivity.class, null);
        tap(activity.findViewById(R.id.btn_login_exit));
        assertEquals("请选择反馈原因", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(PigPlayerRoutes.feedback.isEmpty());
        assertFalse(activity.isFinishing());
        // a touch on the text box brings its row back into view after half a second
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        row(list, 16).findViewById(R.id.et_content).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(null, list.findViewHolderForAdapterPosition(16));
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(16) != null);
        tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mailboxOpensAMailAsTextOrPage() {
        EmailActivity activity = open(EmailActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 4);
        row(list, 0).performClick();
        next(activity, EmailDetailActivity.class);
        row(list, 2).performClick();
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PigPlayerRoutes.mails.add(new String[]{"新信", "0", "内容"});
        pull(activity);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 6);
        PigPlayerRoutes.mails.add(null); // the server fails: the rows stay, a toast tells
        pull(activity);
        PigScreens.await(() -> activity.getString(R.string.bad_net_work).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());
        tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyMailboxReloadsOnATapOnItsPlaceholder() {
        PigPlayerRoutes.mails.clear();
        EmailActivity activity = open(EmailActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("暂无记录", ((TextView) row(list, 0)).getText().toString());
        PigPlayerRoutes.mails.add(new String[]{"新信", "0", "内容"});
        row(list, 0).performClick();
        PigScreens.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Pulls the list down as a finger does: the refresh layout calls its listener. */
    private static void pull(Activity screen) {
        try {
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swiperefreshlayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void mallGoodsAreExchangedWithTheAddressForm() {
        MallActivity mall = open(MallActivity.class, null);
        RecyclerView list = mall.findViewById(R.id.recyclerview);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 8);
        row(list, 2).findViewById(R.id.btn_go).performClick();
        ExchangeGDTDetailActivity detail = next(mall, ExchangeGDTDetailActivity.class);
        tap(detail.findViewById(R.id.btn_sure));
        AdressEditActivity form = next(detail, AdressEditActivity.class);
        fill(form, "张三", "13800138000");
        tap(form.findViewById(R.id.tv_go_adress));
        pick(ShadowDialog.getLatestDialog(), 0);
        pick(ShadowDialog.getLatestDialog(), 1);
        tap(form.findViewById(R.id.btn_sure));
        PigScreens.await(() -> form.isFinishing());
        PigPlayerRoutes.Order order = PigPlayerRoutes.orders.get(0);
        assertEquals("北京市 西城区", order.region);
        assertEquals("13800138000", order.phone);
        assertEquals(123400 - 50000, PigScreenRoutes.balance);
        assertEquals(H5Activity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressFormRefusesAnInvalidPhone() {
        AdressEditInfo info = new AdressEditInfo();
        info.type = "101";
        AdressEditActivity.start(RuntimeEnvironment.getApplication(), info);
        AdressEditActivity form = next(RuntimeEnvironment.getApplication(), AdressEditActivity.class);
        fill(form, "张三", "12345");
        ((TextView) form.findViewById(R.id.tv_go_adress)).setText("北京市 东城区");
        tap(form.findViewById(R.id.btn_sure));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(PigPlayerRoutes.orders.isEmpty());
    }

    @Test
    public void exchangeHistoryTracksConfirmsReceiptAndChangesAddress() {
        PigPlayerRoutes.orders.add(new PigPlayerRoutes.Order("7", PigPlayerRoutes.goods.get(0)));
        PigPlayerRoutes.orders.add(new PigPlayerRoutes.Order("8", PigPlayerRoutes.goods.get(1)));
        PigPlayerRoutes.orders.get(0).status = "1";
        PigPlayerRoutes.orders.get(1).region = "上海市 黄浦区";
        MallActivity mall = open(MallActivity.class, null);
        RecyclerView goods = mall.findViewById(R.id.recyclerview);
        PigScreens.await(() -> goods.getAdapter().getItemCount() == 8);
        row(goods, 0).findViewById(R.id.btn_go).performClick();
        ExchangeGDTHistoryActivity history = next(mall, ExchangeGDTHistoryActivity.class);
        RecyclerView list = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.btn_logistics).performClick();
        assertEquals(com.pelraria.business.AppConstants.LOGISTICS_URL + "?id=7&type=gold_mall", shadowOf(history).getNextStartedActivity().getStringExtra("url"));
        Button receipt = row(list, 0).findViewById(R.id.btn_adress);
        assertEquals("确认送达", receipt.getText().toString());
        receipt.performClick();
        PigScreens.await(() -> "5".equals(PigPlayerRoutes.orders.get(0).status) && list.getAdapter().getItemCount() == 1);
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        Button address = row(list, 0).findViewById(R.id.btn_adress);
        assertEquals("修改地址", address.getText().toString());
        address.performClick();
        ExchangeGDTDetailActivity detail = next(history, ExchangeGDTDetailActivity.class);
        tap(detail.findViewById(R.id.btn_sure));
        AdressEditActivity form = next(detail, AdressEditActivity.class);
        assertEquals("上海市 黄浦区", ((TextView) form.findViewById(R.id.tv_go_adress)).getText().toString());
    }

    @Test
    public void fivePigsAreCombinedIntoTheRedCat() {
        PigPlayerRoutes.pigs[5] = 1;
        open(PigAttributeActivity.class, null);
        PigScreens.await(() -> { idle(); return ShadowDialog.getLatestDialog() != null; });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_unlock).performClick();
        PigScreens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        assertTrue(PigPlayerRoutes.redCat);
        assertEquals(0, PigPlayerRoutes.pigs[1]);
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.btn_sure).performClick();
        assertFalse(result.isShowing());
    }

    @Test
    public void synthesisNotAllowedOnlyTells() {
        PigPlayerRoutes.pigs[5] = 1;
        open(PigAttributeActivity.class, null);
        PigScreens.await(() -> { idle(); return ShadowDialog.getLatestDialog() != null; });
        PigPlayerRoutes.pigs[5] = 0;
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.btn_unlock).performClick();
        PigScreens.await(() -> "集齐五种福猪才能合成红猫".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unlock, ShadowDialog.getLatestDialog());
        assertFalse(PigPlayerRoutes.redCat);
    }

    private static void fill(AdressEditActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_adress_detail)).setText("一号路1号");
        ((android.widget.CheckBox) form.findViewById(R.id.tv_check)).setChecked(true);
    }

    private static void pick(Dialog dialog, int position) {
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, position, position);
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
