package com.melrivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseFragment;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.base._view.FrameLayoutWrapper;
import com.melrivik.core.common.base._view.ViewGroupPresenter;
import com.melrivik.core.common.manager.GlobalEventDispatcher;
import com.melrivik.core.common.widget.CircleImageView;
import com.melrivik.core.common.widget.sweet_dialog.dialog.widget.base.BaseDialog;
import com.melrivik.core.common.widget.vercode.VerCodeConfig;
import com.melrivik.core.common.widget.vercode.VerCodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The fragment template, the custom-view template, the dialog base and the code box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkViewsTest {

    @Test
    public void fragmentGetsViewPresenterAndPageEvents() {
        final List<String> events = new ArrayList<>();
        GlobalEventDispatcher.EventListenerAdapter listener = new GlobalEventDispatcher.EventListenerAdapter() {
            @Override
            public void onResume(Object instance) {
                events.add("resume");
            }

            @Override
            public void onPause(Object instance) {
                events.add("pause");
            }
        };
        GlobalEventDispatcher.getInstance().addListener(listener);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("[view, data, listeners]", fragment.steps.toString());
        assertSame(fragment, fragment.getPresenter().getView());
        assertSame(activity, fragment.getPresenter().getContext());
        assertTrue(events.contains("resume"));
        // hiding the page tells its presenter, which reports a pause
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals("pause", events.get(events.size() - 1));
        GlobalEventDispatcher.getInstance().removeListener(listener);
    }

    @Test
    public void wrapperViewCreatesPresenterThenInitializes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageView view = new PageView(activity);
        assertEquals("[view, data, listener]", view.steps.toString());
        assertSame(view, view.getPresenter().getView());
        assertSame(activity, view.getPresenter().getActivity());
    }

    @Test
    public void dialogShowsItsViewAndCanIgnoreBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageDialog dialog = new PageDialog(activity);
        dialog.setWidthScale(0.5f);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(android.R.id.text1));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, dialog.getWindow().getAttributes().width);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void verCodeBoxCutsToItsFiguresAndReportsTheCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerCodeEditText box = new VerCodeEditText(activity);
        final List<String> completed = new ArrayList<>();
        box.setOnVerificationCodeChangedListener(new VerCodeConfig.OnVerCodeChangedListener() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onCodeCompleted(CharSequence content) {
                completed.add(content.toString());
            }
        });
        box.setText("12");
        assertTrue(completed.isEmpty());
        box.setText("123456");
        assertEquals("1234", box.getText().toString());
        assertEquals("[1234]", completed.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verCodeBoxDrawsWhatItIsSetToAfterItIsBuilt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerCodeEditText box = new VerCodeEditText(activity);
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        box.measure(width, height);
        box.layout(0, 0, 400, 100);
        box.setFigures(2);
        box.setVerCodeMargin(10);
        assertTrue("the cells are measured again", box.isLayoutRequested());
        box.measure(width, height);
        box.layout(0, 0, 400, 100);
        box.setSelectedBackgroundColor(android.R.color.holo_red_dark);
        box.setBottomSelectedColor(android.R.color.holo_blue_dark);
        box.setBottomNormalColor(android.R.color.holo_green_dark);
        box.setBottomLineHeight(10);
        Bitmap drawn = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        box.draw(new Canvas(drawn));
        int bottom = 100 - box.getPaddingTop() - box.getPaddingBottom();
        assertEquals(0xffcc0000, drawn.getPixel(50, 20)); // the empty first cell, to be filled next
        assertEquals(0xff0099cc, drawn.getPixel(50, bottom - 5));
        assertEquals(0xff669900, drawn.getPixel(300, bottom - 9)); // the second cell's line, 10 high
    }

    @Test
    public void circleImageTakesAShapeWithoutASize() {
        CircleImageView head = new CircleImageView(Robolectric.setupActivity(Activity.class));
        GradientDrawable shape = new GradientDrawable();
        head.setImageDrawable(shape);
        assertSame(shape, head.getDrawable());
    }

    @RequiresPresenter(FragmentPresenter.class)
    public static class PageFragment extends BaseFragment<FragmentPresenter> {
        final List<String> steps = new ArrayList<>();

        @Override
        protected View createView(ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getActivity());
        }

        @Override
        protected void initView(View view) {
            steps.add("view");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            steps.add("data");
        }

        @Override
        protected void initListeners() {
            steps.add("listeners");
        }
    }

    @RequiresPresenter(ViewGroupPresenter.class)
    public static class PageView extends FrameLayoutWrapper<ViewGroupPresenter> {
        List<String> steps;

        public PageView(Context context) {
            super(context);
        }

        private List<String> steps() {
            if (steps == null) steps = new ArrayList<>();
            return steps;
        }

        @Override
        protected void initView() {
            steps().add("view");
        }

        @Override
        protected void initData() {
            steps().add("data");
        }

        @Override
        protected void initListener() {
            steps().add("listener");
        }
    }

    public static class PageDialog extends BaseDialog<PageDialog> {
        PageDialog(Context context) {
            super(context, false);
        }

        @Override
        public View onCreateView() {
            TextView text = new TextView(getContext());
            text.setId(android.R.id.text1);
            return text;
        }

        @Override
        public void setupViews() {
            setBackDismissEnabled(false);
        }
    }
}
