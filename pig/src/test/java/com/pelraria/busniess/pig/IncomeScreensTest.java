package com.pelraria.busniess.pig;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelraria.busniess.pig.activity.InComeActivity;
import com.pelraria.busniess.pig.activity.MypupilActivity;
import com.pelraria.busniess.pig.fragment.InComeFragment;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.walkmonkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The income screen with its two invitee pages, and my pupils with its two paged lists; both invite through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class IncomeScreensTest {
    @Before
    public void setUp() {
        PigScreens.reset();
    }

    @Test
    public void incomeShowsTodayAndBothInviteePages() {
        InComeActivity activity = Robolectric.setupActivity(InComeActivity.class);
        TextView today = activity.findViewById(R.id.today_total);
        PigScreens.await(() -> today.getText().toString().equals("0.25元"));
        PigScreens.await(() -> rowsOf(activity, 0) == 1 && rowsOf(activity, 1) == 2);
        PigScreens.tap(activity.findViewById(R.id.btn_yaoqing));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        PigScreens.tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomeWithoutInviteesShowsTheEmptyPages() {
        PigScreenRoutes.friends.clear();
        InComeActivity activity = Robolectric.setupActivity(InComeActivity.class);
        PigScreens.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InComeFragment && f.getView().findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE).count() == 2);
    }

    @Test
    public void incomeInviteesPageToTheEnd() {
        for (int i = 0; i < 10; i++) {
            PigScreenRoutes.friends.add(new PigScreenRoutes.Friend("新徒弟" + i, true, 1, 100, 0));
        }
        InComeActivity activity = Robolectric.setupActivity(InComeActivity.class);
        PigScreens.await(() -> rowsOf(activity, 1) == 10);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InComeFragment && f.getArguments().getInt("type") == 1).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
        list.smoothScrollBy(0, 10000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PigScreens.await(() -> rowsOf(activity, 1) == 12);
    }

    @Test
    public void pupilsShowBothListsAndPageToTheEnd() {
        for (int i = 0; i < 6; i++) {
            PigScreenRoutes.friends.add(new PigScreenRoutes.Friend("新徒弟" + i, true, 1, 100, 0));
        }
        MypupilActivity activity = Robolectric.setupActivity(MypupilActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 2; i++) {
            list.smoothScrollBy(0, 10000);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        PigScreens.await(() -> list.getAdapter().getItemCount() == 8);

        PigScreens.settle(); // the to-invite list, asked for after the first invited page, is in before its tab is tapped
        PigScreens.tap(activity.findViewById(R.id.tv_to_invite));
        PigScreens.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_remind).getVisibility());
        PigScreens.tap(list.getChildAt(0).findViewById(R.id.tv_remind));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog remind = ShadowDialog.getLatestDialog();
        PigScreens.tap(activity.findViewById(R.id.btn_invite));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() != remind);
        PigScreens.tap(activity.findViewById(R.id.tv_invited));
        assertEquals(8, list.getAdapter().getItemCount());
        PigScreens.tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    private static int rowsOf(InComeActivity activity, int type) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InComeFragment && f.getArguments().getInt("type") == type)
                .mapToInt(f -> ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount())
                .sum();
    }
}
