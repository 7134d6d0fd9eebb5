package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelraria.busniess.pig.presenter.TeamContributePresenter;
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
import static org.robolectric.Shadows.shadowOf;

/** The team contribution dialog: tributes paged by 20 to the end, and its empty state. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @Before
    public void setUp() {
        PigScreens.reset();
    }

    @Test
    public void teamDialogPagesToTheEnd() {
        for (int i = 0; i < 23; i++) {
            PigScreenRoutes.friends.add(new PigScreenRoutes.Friend("队员" + i, true, 1, 10000, 0));
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        new TeamContributePresenter(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_my_team);
        PigScreens.await(() -> list.getAdapter().getItemCount() == 20);
        for (int i = 0; i < 3; i++) {
            list.smoothScrollBy(0, 100000);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        PigScreens.await(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void teamDialogWithoutFriendsShowsTheInvite() {
        PigScreenRoutes.friends.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new TeamContributePresenter(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PigScreens.await(() -> dialog.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void teamDialogWhoseLoadFailsShowsTheInvite() {
        PigScreenRoutes.friends.add(null); // the server answers 500
        Activity activity = Robolectric.setupActivity(Activity.class);
        new TeamContributePresenter(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PigScreens.await(() -> dialog.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rv_my_team)).getAdapter().getItemCount());
    }
}
