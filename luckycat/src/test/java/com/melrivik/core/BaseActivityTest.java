package com.melrivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.utils.BaseConstants;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.withdraw.presenter.AuthWXPresenter;
import com.peltebex.luckycat.business.withdraw.ui.AuthWXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The activity template: layout, presenter, title bar, bound views, font prefs, back and duplicate launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Test
    public void treeActivityGetsLayoutPresenterAndTitleBar() {
        AuthWXActivity activity = Robolectric.buildActivity(AuthWXActivity.class).setup().get();

        AuthWXPresenter presenter = activity.getPresenter();
        assertNotNull(presenter);
        assertSame(activity, presenter.getView());
        assertSame(activity, presenter.getContext());

        TextView title = (TextView) activity.findViewById(R.id.tv_title_content);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(activity.getString(R.string.withdraw_auth_title), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_title_back).getVisibility());
        // options start hidden until a setter gives them content
        assertEquals(View.GONE, activity.findViewById(R.id.fl_title_options).getVisibility());
        // the prompt shows a count but hides "0"
        activity.setPromText("3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_prom).getVisibility());
        activity.setPromText("0");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_prom).getVisibility());

        // the list font sizes are stored in sp
        float titleSp = activity.getSharedPreferences(BaseConstants.PREF_FILE, 0).getFloat("gxcoreframework_font_size_news_title", 0f);
        assertEquals(17f, titleSp, 0.01f);

        activity.findViewById(R.id.iv_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewsAreBoundAfterTheLayoutAndUnboundOnDestroy() {
        ActivityController<BoundActivity> controller = Robolectric.buildActivity(BoundActivity.class).setup();
        BoundActivity activity = controller.get();
        assertSame(activity.findViewById(R.id.tv_title_content), activity.boundTitle);
        assertTrue(activity.getPresenter() instanceof FragmentPresenter);

        controller.pause().stop().destroy();
        assertNull(activity.boundTitle);
    }

    @Test
    public void launcherRelaunchOutsideTaskRootFinishesAtOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<AuthWXActivity> controller = Robolectric.buildActivity(AuthWXActivity.class, launch);
        shadowOf(controller.get()).setIsTaskRoot(false);
        AuthWXActivity activity = controller.create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.tv_title_content));

        AuthWXActivity root = Robolectric.buildActivity(AuthWXActivity.class, launch).setup().get();
        assertFalse(root.isFinishing());
    }

    /** The smallest own activity with one bound view. */
    @RequiresPresenter(FragmentPresenter.class)
    public static class BoundActivity extends BaseActivity<FragmentPresenter> {
        TextView boundTitle;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_wx_auth;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected void initListener() {
        }
    }

    /** What ButterKnife 8's processor writes for BoundActivity. */
    public static class BoundActivity_ViewBinding implements Unbinder {
        private BoundActivity target;

        public BoundActivity_ViewBinding(BoundActivity target, View source) {
            this.target = target;
            target.boundTitle = source.findViewById(R.id.tv_title_content);
        }

        @Override
        public void unbind() {
            target.boundTitle = null;
            target = null;
        }
    }
}
