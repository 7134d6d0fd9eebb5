package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pelraria.busniess.pig.presenter.TaskAndSignPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The task and sign sheet opens once while it shows, and anew after it is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class TaskAndSignPresenterTest {
    @Test
    public void showOpensOneSheetUntilItIsDismissed() {
        PigScreens.reset();
        TaskAndSignPresenter presenter = new TaskAndSignPresenter(Robolectric.setupActivity(Activity.class));
        presenter.show();
        presenter.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        presenter.show();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }
}
