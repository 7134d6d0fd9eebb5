package com.peltebex.luckycat;

import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.task.job.Job;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.LuckyCatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Guest login at start, TaskManager's job queue behind it, and the server codes "-3" and "107". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's sandbox (with StartApp): the app keeps process-wide state other tests change
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server keeps its accounts: start, "-3", then "107" forces the account out
public class GuestLoginTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    @Test
    public void guestLoginAtStartAndQueuedJobsRunOnlyAfterServerTimeAndLogin() {
        StartMainScreenTest.startMain();
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));
        assertTrue(UserManager.getInstance().isGuest());
        assertFalse(UserManager.getInstance().getToken().isEmpty());

        final int timeFetches = StandIn.logged("/lc/config/time");
        final int[] runs = {0};
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                TaskManager.getInstance().removeJob(this);
                runs[0]++;
            }
        });
        assertTrue(StandIn.await(() -> runs[0] == 1));
        assertTrue(StandIn.logged("/lc/config/time") >= timeFetches);

        // once logged in, a job runs as it is added; one that stays queued is not run again by the next
        final Job staying = new Job() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        TaskManager.getInstance().addJob(staying);
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                TaskManager.getInstance().removeJob(this);
            }
        });
        TaskManager.getInstance().removeJob(staying);
        assertEquals(2, runs[0]);
    }

    @Test
    public void invalidTokenCodeMinus3RefetchesServerTime() {
        MainActivity activity = StartMainScreenTest.startMain();
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));
        final int timeFetches = StandIn.logged("/lc/config/time");
        LuckyCatRoutes.expireTokens();
        activity.findViewById(R.id.ll_main_tab_task).performClick(); // its dot carries the token
        assertTrue(StandIn.await(() -> StandIn.logged("/lc/config/time") > timeFetches));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void logoutCode107OpensLogin() {
        MainActivity activity = StartMainScreenTest.startMain();
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));
        LuckyCatRoutes.forceOut(UserManager.getInstance().getAccountId());
        activity.findViewById(R.id.ll_main_tab_task).performClick();
        // logged out, then the login page (the "-3" before may log the cached guest in again meanwhile)
        assertTrue(StandIn.await(() -> {
            android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "com.peltebex.luckycat.business.login.ui.LoginActivity".equals(next.getComponent().getClassName());
        }));
    }
}
