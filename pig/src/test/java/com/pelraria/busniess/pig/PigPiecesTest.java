package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.presenter.TaskAndSignPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PigPlayerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The task and sign sheet opens once while it shows; a pig fragment keeps its view when the pager makes it again. */
@RunWith(RobolectricTestRunner.class)
public class PigPiecesTest {
    @Before
    public void setUp() {
        PigScreens.reset();
        PigPlayerRoutes.reset();
    }

    @Test
    public void taskAndSignOpensOneSheetUntilItIsDismissed() {
        TaskAndSignPresenter presenter = new TaskAndSignPresenter(Robolectric.setupActivity(Activity.class));
        presenter.show();
        presenter.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        presenter.show();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss(); // its presenters cancel the loads under way, which would land in a later test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fragmentReusesItsViewOutOfTheOldParent() {
        ExchangeGDTHistoryActivity history = Robolectric.setupActivity(ExchangeGDTHistoryActivity.class);
        Fragment page = history.getSupportFragmentManager().getFragments().get(0);
        View view = page.getView();
        assertSame(view, page.onCreateView(LayoutInflater.from(history), new FrameLayout(history), null));
        assertNull(view.getParent());
    }
}
