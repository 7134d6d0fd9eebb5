package com.melrivik.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.callback.LoadMoreCallback;
import com.melrivik.core.common.base._view.RelativeLayoutWrapper;
import com.melrivik.core.common.base._view.ViewGroupPresenter;
import com.melrivik.core.common.base._view.ViewGroupWrapper;
import com.melrivik.core.common.base.adapter.BaseListAdapter;
import com.melrivik.core.common.base.adapter.ItemViewHolder;
import com.melrivik.core.common.base.fragment.LoadHintFragment;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.util.AppBarUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.CacheUtils;
import com.melrivik.core.common.util.MiscUtils;
import com.melrivik.core.common.util.OnceLayoutRunner;
import com.melrivik.core.common.util.ReflectUtils;
import com.melrivik.core.common.util.RomUtils;
import com.melrivik.core.common.util.ScreenUtils;
import com.melrivik.core.common.widget.AppBarStateChangeListener;
import com.melrivik.core.common.widget.smarttablayout.SmartTabLayout;
import com.melrivik.core.common.widget.viewpage.BaseViewPageItem;
import com.melrivik.core.common.widget.viewpage.CustomViewPager;
import com.melrivik.core.config.app.AppConfig2;
import com.melrivik.core.config.app.PermissionManager;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The tab pager and its pages, the list adapter, the view bases, and the view, system, text, date and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorePiecesTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void pagerShowsEachPageWithItsTab() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CustomViewPager pager = new CustomViewPager(activity);
        SmartTabLayout tabs = new SmartTabLayout(activity);
        pager.setStlTitle(tabs);
        final List<Integer> selected = new ArrayList<>();
        pager.setOnPageChangeListener(new CustomViewPager.PageChangeCallback() {
            @Override
            public void onPageSelected(int position) { selected.add(position); }
        });
        Page first = new Page(activity, "one");
        Page second = new Page(activity, "two");
        pager.setPages(new ArrayList<>(Arrays.asList(first, second)), 0);
        activity.setContentView(pager);
        layout(pager);

        assertEquals("[show, views, data, listeners]", first.steps.toString());
        assertSame(pager.getViewPage(), pager.getPageView(0).getParent());
        assertEquals("one", ((TextView) pager.getPageView(0)).getText().toString());
        assertEquals("two", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        pager.setCurrentPage(1, false);
        assertEquals(Arrays.asList(1), selected);
        assertTrue(second.steps.contains("show"));
    }

    @Test
    public void pagePresenterShowsHintsOverItsContainer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Hints hints = new Page(activity, "one").getPresenter();
        hints.container = new FrameLayout(activity);
        hints.container.addView(new View(activity));
        hints.showLoading();
        assertTrue(hints.isLoadHintShowing());
        assertEquals(2, hints.container.getChildCount());
        hints.showContent();
        assertEquals(1, hints.container.getChildCount());
        hints.dismissLoadHint();
        assertFalse(hints.isLoadHintShowing());
        // without a container or config no hint can show
        LoadHintFragment<Object> bare = new LoadHintFragment<>();
        bare.showLoading();
        assertFalse(bare.isLoadHintShowing());
    }

    @Test
    public void listAdapterAsksForMoreNearTheEndAndUpdatesVisibleRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] loads = {0};
        Rows adapter = new Rows(activity, new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        adapter.setLoadMoreCallback(new LoadMoreCallback() {
            @Override
            public void onLoadMore() { loads[0]++; }
        });
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        layout(list);
        // five rows and a preload of three: binding row 2 asks for more
        assertEquals(1, loads[0]);
        adapter.dispatchChildEvent(3, "D", list);
        assertEquals("D", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals(0, new Rows(activity, null).getCount());
    }

    @Test
    public void relativeAndGroupWrappersInitialize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativePage relative = new RelativePage(activity);
        GroupPage group = new GroupPage(activity);
        assertEquals("[view, data, listeners]", relative.steps.toString());
        assertEquals("[view, data, listeners]", group.steps.toString());
        assertSame(relative, relative.getPresenter().getView());
    }

    @Test
    public void onceLayoutRunnerWaitsForTheFirstLayoutOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        final int[] runs = {0};
        OnceLayoutRunner.Task2 task = new OnceLayoutRunner.Task2() {
            @Override
            public void run() { runs[0]++; }
        };
        OnceLayoutRunner runner = OnceLayoutRunner.create();
        runner.runAfterLayout(view, task);
        assertEquals(0, runs[0]);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, runs[0]);
        runner.runAfterLayout(view, task);
        assertEquals(2, runs[0]);
        runner.runAfterLayout(null, task);
        assertEquals(2, runs[0]);
    }

    @Test
    public void appBarFlagsAndCollapseStates() {
        Context context = new ContextThemeWrapper(Robolectric.setupActivity(Activity.class),
                com.peltebex.luckycat.R.style.AppTheme);
        AppBarLayout bar = new AppBarLayout(context);
        View child = new View(context);
        bar.addView(child, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        AppBarUtils.setScrollFlagsEnabled(bar, true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) child.getLayoutParams();
        assertEquals(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED,
                params.getScrollFlags());
        layout(bar);

        final List<AppBarStateChangeListener.State> states = new ArrayList<>();
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) { states.add(state); }
        };
        listener.onOffsetChanged(bar, 0);
        listener.onOffsetChanged(bar, -50);
        listener.onOffsetChanged(bar, -100);
        listener.onOffsetChanged(bar, -100);
        assertEquals(Arrays.asList(AppBarStateChangeListener.State.EXPANDED, AppBarStateChangeListener.State.IDLE,
                AppBarStateChangeListener.State.COLLAPSED), states);

        AppBarUtils.setScrollFlagsEnabled(bar, false);
        assertEquals(0, params.getScrollFlags());
    }

    @Test
    public void reflectUtilsReachDeclaredMembersOnly() throws Exception {
        Page page = new Page(Robolectric.setupActivity(FragmentActivity.class), "one");
        ReflectUtils.setField(page, "name", "two");
        assertEquals("two", ReflectUtils.getField(page, "name"));
        assertEquals("two", ReflectUtils.invokeMethod(page, "getPageTitle", new Class[0], new Object[0]));
        try {
            ReflectUtils.getField(page, "contentView"); // inherited
            fail();
        } catch (NoSuchFieldException expected) {
        }
    }

    @Test
    public void romTypeFallsBackToTheMaker() {
        // no getprop here: no ROM property answers, so the maker names the ROM
        ShadowBuild.setManufacturer("qiku");
        assertNull(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
        assertTrue(RomUtils.isQiku());
        assertEquals("unknown", RomUtils.getRomVersion());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cachedTextKeepsCharactersAcrossReadChunks() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 600; i++) text.append("红包");
        File file = new File(app.getCacheDir(), "page.js");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.toString().getBytes());
        out.close();
        final String[] read = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        CacheUtils.readFileAsync(file.getPath(), new CacheUtils.ReadCallback() {
            @Override
            public void onResult(String result) {
                read[0] = result;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(text.toString(), read[0]);
    }

    @Test
    public void colourAndTextRules() {
        assertEquals("#a0333333", AppUtils.blendHexColors("#40333333", "#FF333333", 0.5));
        assertEquals("", AppUtils.blendHexColors("no colour", "#FF333333", 0.5));
        assertEquals(Color.RED, AppUtils.parseColorOr("#ff0000", 7));
        assertEquals(7, AppUtils.parseColorOr("null", 7));
        assertTrue(AppUtils.isNotNetUrl("file:///a.html"));
        assertTrue(AppUtils.isMobileNumber("13812345678"));
        assertFalse(AppUtils.isMobileNumber("12812345678"));
        assertFalse(AppUtils.isMobileNumber("1|812345678"));
        assertTrue(AppUtils.isDigits("0123"));
        assertTrue(AppUtils.isInvalidId(-1));
        assertFalse(AppUtils.isInvalidId(0x7f010001));
        assertArrayEquals(new String[]{"a", "b"}, AppUtils.toStringArray(Arrays.asList("a", "b")));
        assertNull(AppUtils.toStringArray(Collections.<String>emptyList()));
        assertTrue(AppUtils.measureTextWidth("abcd", 14) > AppUtils.measureTextWidth("a", 14));
        assertNotEquals(AppUtils.getClassKey(String.class), AppUtils.getSimpleClassKey(String.class));
    }

    @Test
    public void datesContextsAndComponents() throws Exception {
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 10:20").getTime();
        assertEquals("03-05 10:20", AppUtils.formatTimestamp(String.valueOf(time), "MM-dd HH:mm"));
        assertEquals("03-05 10:20", AppUtils.convertDateFormat("2024-03-05 10:20:30", null, "MM-dd HH:mm"));
        assertEquals("", AppUtils.convertDateFormat("", null, null));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(AppUtils.is24HourFormat(app));
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertSame(activity, AppUtils.findActivity(new ContextWrapper(activity)));
        assertNull(AppUtils.findActivity(app));
        assertTrue(AppUtils.isComponentAvailable(app, app.getPackageName(),
                "com.peltebex.luckycat.business.main.ui.MainActivity"));
        assertFalse(AppUtils.isComponentAvailable(app, app.getPackageName(), "no.Such"));
    }

    @Test
    public void placeNamesJoinsSizesAndMediaScans() {
        assertNull("no application yet", MiscUtils.getProvinceShort("广东省"));
        PermissionManager.getInstance().init(app, AppConfig2.getInstance());
        assertEquals("内蒙古", MiscUtils.getProvinceShort("内蒙古自治区"));
        assertEquals("广东", MiscUtils.getProvinceShort("广东省"));
        assertEquals("广西壮族", MiscUtils.stripAdminSuffix("广西壮族自治区"));
        assertEquals("", MiscUtils.stripAdminSuffix(null));
        assertEquals("_a_b", MiscUtils.join(new String[]{"a", "b"}));
        assertNull(MiscUtils.join(",", new String[0]));
        View view = new View(app);
        view.setMinimumWidth(40);
        assertEquals(40, MiscUtils.measureWidth(view));

        MiscUtils.scanMedia(app, "");
        File photo = new File(app.getCacheDir(), "p.jpg");
        MiscUtils.scanMedia(app, photo.getPath());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(Uri.fromFile(photo), sent.get(0).getData());
    }

    @Test
    @Config(qualifiers = "w400dp-h880dp-port-mdpi")
    public void screenSizesAndBarModes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(400, ScreenUtils.getScreenWidth(activity));
        assertEquals(880, ScreenUtils.getScreenHeight(activity));
        assertEquals(0, ScreenUtils.getDisplayHeight(null));
        assertTrue(ScreenUtils.isLongScreen(activity));

        Window window = activity.getWindow();
        ScreenUtils.setHideNavigationMode(window);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION,
                window.getDecorView().getSystemUiVisibility());
        ScreenUtils.setImmersiveMode(window);
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        ScreenUtils.setImmersiveMode(null);
    }

    public static class Hints extends LoadHintFragment<Object> {
        FrameLayout container;

        @Override
        public Object getLoadHintContainer() { return container; }
        @Override
        public HintConfig getLoadHintConfig() { return new HintConfig().setLoadingLayoutId(android.R.layout.simple_list_item_1); }
    }

    @RequiresPresenter(Hints.class)
    public static class Page extends BaseViewPageItem<Hints> {
        final List<String> steps = new ArrayList<>();
        private String name;

        Page(FragmentActivity activity, String name) {
            super(activity);
            this.name = name;
        }

        @Override
        public String getPageTitle() { return name; }
        @Override
        public void onShow() { steps.add("show"); }
        @Override
        protected int getLayoutId() { return 0; }

        @Override
        protected View getCustomView() {
            TextView text = new TextView(activity);
            text.setText(name);
            return text;
        }

        @Override
        protected void initViews() { steps.add("views"); }
        @Override
        protected void initData() { steps.add("data"); }
        @Override
        protected void initListeners() { steps.add("listeners"); }
    }

    static class Rows extends BaseListAdapter<String, Object> {
        Rows(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            super.getView(position, convertView, parent);
            final TextView row = new TextView(context);
            row.setText(getItem(position));
            row.setTag(new ItemViewHolder<String>() {
                @Override
                public void onItemChanged(int listPosition, long position, String data) { row.setText(data); }
            });
            return row;
        }
    }

    @RequiresPresenter(ViewGroupPresenter.class)
    public static class RelativePage extends RelativeLayoutWrapper<ViewGroupPresenter> {
        List<String> steps;

        public RelativePage(Context context) {
            super(context);
        }

        @Override
        protected void initView() {
            steps = new ArrayList<>();
            steps.add("view");
        }

        @Override
        protected void initData() { steps.add("data"); }
        @Override
        protected void initListeners() { steps.add("listeners"); }
    }

    @RequiresPresenter(ViewGroupPresenter.class)
    public static class GroupPage extends ViewGroupWrapper<ViewGroupPresenter> {
        List<String> steps;

        public GroupPage(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) { }

        @Override
        protected void initView() {
            steps = new ArrayList<>();
            steps.add("view");
        }

        @Override
        protected void initData() { steps.add("data"); }
        @Override
        protected void initListeners() { steps.add("listeners"); }
    }
}
