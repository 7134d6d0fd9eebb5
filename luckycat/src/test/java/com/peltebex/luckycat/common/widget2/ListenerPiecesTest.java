package com.peltebex.luckycat.common.widget2;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The widget2 listeners: debounced clicks, scrolling inside an EditText, the length limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clicksWithinASecondOfTheLastAcceptedOneAreDropped() throws Exception {
        final List<View> clicked = new ArrayList<>();
        View view = new View(context);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSafeClick(View v) {
                clicked.add(v);
            }
        });
        view.performClick();
        view.performClick();
        Thread.sleep(600);
        view.performClick();
        assertEquals(1, clicked.size());
        Thread.sleep(500);
        view.performClick();
        assertEquals(2, clicked.size());
        assertTrue(clicked.get(1) == view);
    }

    /** A parent that records what its child asks about intercepting. */
    private static class Parent extends FrameLayout {
        final List<Boolean> asked = new ArrayList<>();

        Parent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            asked.add(disallow);
        }
    }

    private static Parent laidOut(EditText edit, String text) {
        Parent parent = new Parent(edit.getContext());
        parent.addView(edit, new FrameLayout.LayoutParams(200, 60));
        edit.setText(text);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 60);
        edit.setOnTouchListener(new EditTextScrollTouchListener(edit));
        return parent;
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void aScrollableEditTextKeepsItsGestureFromTheParentUntilTheFingerLifts() {
        EditText tall = new EditText(context);
        tall.setId(View.generateViewId());
        Parent parent = laidOut(tall, "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12");
        touch(tall, MotionEvent.ACTION_DOWN);
        touch(tall, MotionEvent.ACTION_UP);
        assertTrue(parent.asked.contains(true));
        assertEquals(Boolean.FALSE, parent.asked.get(parent.asked.size() - 1));

        EditText one = new EditText(context);
        one.setId(View.generateViewId());
        Parent quiet = laidOut(one, "1");
        touch(one, MotionEvent.ACTION_DOWN);
        assertTrue(!quiet.asked.contains(true));
    }

    @Test
    public void theLengthLimitCutsTheTailOfTheLatestInsertion() {
        EditText edit = new EditText(context);
        edit.setText("abcdefgh");
        edit.addTextChangedListener(new MaxLengthWatcher(edit, 10, context));
        edit.getText().insert(3, "12345");
        assertEquals("abc12defgh", edit.getText().toString());
        assertEquals(5, edit.getSelectionStart());
        edit.getText().append("z");
        assertEquals("abc12defgh", edit.getText().toString());
    }
}
