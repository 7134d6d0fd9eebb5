package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.busniess.pig.bean.MyInvitationInfo;
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.walkmonkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The sign-in days, and the tribute lists. Nothing in the app hands the tribute lists or the sign sheet's
 * days their rows, so those tests hand them in as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class PigAdaptersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Gson gson = new Gson();

    private <T> List<T> rows(String json, Class<T> row) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, row).getType());
    }

    private View bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        assertEquals(position, holder.itemView.getTag());
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayDataShowsEachTributeInTenThousandths() {
        TodayDataAdapter adapter = new TodayDataAdapter(activity);
        adapter.setData(rows("[{nickname:'阿福',totalReward:25000},{nickname:'小白',totalReward:0}]",
                TeamTributeInfo.DataBean.TributeBean.class));
        assertEquals(2, adapter.getItemCount());
        View first = bind(adapter, 0);
        assertEquals("阿福", text(first, R.id.tv_name));
        assertEquals("2.5", text(first, R.id.tv_income));
        assertEquals("0", text(bind(adapter, 1), R.id.tv_income));
    }

    @Test
    public void autoPollRunsEndlesslyOverItsTributesAndIsEmptyWithout() {
        AutoPollTodayDataAdapter adapter = new AutoPollTodayDataAdapter(activity);
        assertEquals(0, adapter.getItemCount());
        adapter.setData(rows("[{nickname:'甲',todayReward:1},{nickname:'乙',todayReward:2},{nickname:'丙',todayReward:3}]",
                MyInvitationInfo.DataBean.TodayTributeBean.class));
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        View row = bind(adapter, 7);
        assertEquals("乙", text(row, R.id.tv_name));
        assertEquals("进贡2元", text(row, R.id.tv_income));
    }

    @Test
    public void signSheetDaysShowDaysSignedOrToSign() {
        SignAdapter adapter = new SignAdapter(activity);
        adapter.setData(rows("[{bonus:10,is_sign:1,days:'1'},{bonus:20,is_sign:2,days:'2'},{bonus:30,is_sign:0,days:'3'}]",
                SignInfo.DataBean.ConfigBean.class));
        assertEquals(3, adapter.getItemCount());
        View signed = bind(adapter, 0);
        assertEquals("+10", text(signed, R.id.tv_coins));
        assertEquals("已签", text(signed, R.id.tv_status));
        View today = bind(adapter, 1);
        assertEquals("签到", text(today, R.id.tv_status));
        assertEquals("3天", text(bind(adapter, 2), R.id.tv_status));
        final int[] tapped = {-1};
        adapter.setOnItemClickListener((v, position) -> tapped[0] = position);
        today.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void signDaysShowTheirStateAndTheReviewSwitchHidesTheDoubling() {
        SignInAdapter adapter = new SignInAdapter(activity);
        adapter.setData(gson.fromJson("[{bonus:50,is_sign:2,is_double:1,days:1},{bonus:50,is_sign:1,is_double:1,days:2},"
                + "{bonus:20,is_sign:0,days:3},{bonus:90,is_sign:0,days:7}]",
                TypeToken.getParameterized(List.class, SignInfo.DataBean.ConfigBean.class).getType()));
        View today = bind(adapter, 0);
        assertEquals("+100金币", text(today, R.id.tv_coins));
        assertEquals("领取", text(today, R.id.tv_status));
        assertEquals("可翻倍", text(bind(adapter, 1), R.id.tv_status));
        View later = bind(adapter, 2);
        assertEquals("20", text(later, R.id.tv_num));
        assertEquals(View.INVISIBLE, later.findViewById(R.id.tv_coins).getVisibility());
        assertEquals("神秘宝籍", text(bind(adapter, 3), R.id.tv_coins));
        PreferenceHelper.putBoolean("polling_verify_code_onff", true);
        assertEquals("已签", text(bind(adapter, 1), R.id.tv_status));
        adapter.setData(null);
        assertEquals(0, adapter.getItemCount());
        try {
            adapter.getConfig(0);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
