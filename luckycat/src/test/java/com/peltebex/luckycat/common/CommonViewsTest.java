package com.peltebex.luckycat.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.core.common.widget.base_recyclerview_adapter_helper.BaseViewHolder;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.melrivik.core.common.widget.sweet_dialog.dialog.widget.popup.base.BasePopup;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.common.base.CustomerBaseQuickAdapter;
import com.peltebex.luckycat.common.base.GridSpacingItemDecoration;
import com.peltebex.luckycat.common.bean.Banner;
import com.peltebex.luckycat.common.dialog.ConnectUsDialog;
import com.peltebex.luckycat.common.dialog.SimpleBasePopup;
import com.peltebex.luckycat.common.util.CenteredImageSpan;
import com.peltebex.luckycat.common.util.RoundBackgroundSpan;
import com.peltebex.luckycat.common.util.TextViewUtils;
import com.peltebex.luckycat.common.widget.mutithemebanner.SimpleGuideBanner;
import com.peltebex.luckycat.common.widget.mutithemebanner.SimpleImageBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The common view pieces: banners, text spans, grid spacing, the quick adapter, the popup and the contact dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app start's sandbox (see StandIn); real pixels for the spans
public class CommonViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        StandIn.server.port();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static Banner banner(String title, String picUrl, int resId) {
        Banner b = new Banner();
        b.setTitle(title);
        b.setPicUrl(picUrl);
        b.setResId(resId);
        return b;
    }

    private static int pixel(int drawableId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
    }

    @Test
    public void guideBannerShowsEachPageImageAndTheJumpOnlyOnTheLast() {
        final List<Banner> items = Arrays.asList(banner("a", "", R.drawable.ic_black_back),
                banner("b", "", R.drawable.ic_startup));
        SimpleGuideBanner guide = new SimpleGuideBanner(activity) {
            {
                dataList.addAll(items);
            }
        };
        View first = guide.createItemView(0);
        View last = guide.createItemView(1);
        assertEquals(View.GONE, first.findViewById(R.id.msg_fl_jump).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.msg_fl_jump).getVisibility());
        // no listener yet: the jump does nothing
        last.findViewById(R.id.msg_fl_jump).performClick();

        final ImageView image = last.findViewById(R.id.msg_iv);
        activity.setContentView(last, new ViewGroup.LayoutParams(200, 300));
        assertTrue(StandIn.await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0));
        Bitmap shown = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        assertEquals(pixel(R.drawable.ic_startup), shown.getPixel(100, 150));

        final int[] jumps = {0};
        guide.setOnJumpClickL(() -> jumps[0]++);
        last.findViewById(R.id.msg_fl_jump).performClick();
        assertEquals(1, jumps[0]);
    }

    @Test
    public void imageBannerShowsTheRoundedViewWithPlaceholderAndMarginOrThePlainOne() {
        final List<Banner> items = Arrays.asList(banner("title 1", "http://127.0.0.1:1/none.png", 0));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sib_placeholder, "@drawable/ic_place_holder_loading_common")
                .addAttribute(R.attr.sib_horizontal_margin, "20px")
                .addAttribute(R.attr.sib_corner_radius, "8px")
                .addAttribute(R.attr.sib_radius_enabled, "true")
                .build();
        SimpleImageBanner rounded = new SimpleImageBanner(activity, attrs) {
            {
                dataList.addAll(items);
            }
        };
        View page = rounded.createItemView(0);
        ImageView riv = page.findViewById(R.id.riv);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // Glide starts its requests once its fragment in the activity has started
        assertEquals(View.VISIBLE, riv.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv).getVisibility());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 40, riv.getLayoutParams().width);
        assertEquals(R.drawable.ic_place_holder_loading_common, Shadows.shadowOf(riv.getDrawable()).getCreatedFromResId());
        TextView title = new TextView(activity);
        rounded.bindTitle(title, 0);
        assertEquals("title 1", title.getText().toString());

        SimpleImageBanner plain = new SimpleImageBanner(activity) {
            {
                dataList.addAll(items);
            }
        };
        page = plain.createItemView(0);
        ImageView iv = page.findViewById(R.id.iv);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, iv.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.riv).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, iv.getLayoutParams().width);
        assertNull(iv.getDrawable());
    }

    @Test
    public void textViewUtilsSetFlagsJoinAndCreateSpans() {
        TextView tv = new TextView(activity);
        TextViewUtils.applyStrikeThrough(tv);
        assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, tv.getPaintFlags());

        TextViewUtils.setSpannableStrings(tv, new SpannableString("ab"), null, new SpannableString("cd"));
        assertEquals("abcd", tv.getText().toString());
        assertEquals("x", TextViewUtils.createSpannableString(tv, "x").toString());
        assertNull(TextViewUtils.createSpannableString(tv, null));

        SpannableString s = TextViewUtils.createImageSpanString(tv, "abc", R.drawable.ic_black_back, 2f);
        assertEquals("defabc", s.toString());
        CenteredImageSpan span = s.getSpans(0, s.length(), CenteredImageSpan.class)[0];
        assertEquals(0, s.getSpanStart(span));
        assertEquals(3, s.getSpanEnd(span));
        assertEquals(new Rect(0, 0, 48, 48), span.getDrawable().getBounds());
        assertNull(TextViewUtils.createImageSpanString(tv, "abc", 0));
    }

    @Test
    public void textViewUtilsSetImageAndLabelText() {
        TextView tv = new TextView(activity);
        TextViewUtils.setTextWithImage(tv, "abc", R.drawable.ic_black_back, -1f);
        Spanned text = (Spanned) tv.getText();
        CenteredImageSpan image = text.getSpans(0, text.length(), CenteredImageSpan.class)[0];
        assertEquals("defabc", text.toString());
        assertEquals(3, text.getSpanEnd(image));
        assertEquals(new Rect(0, 0, 24, 24), image.getDrawable().getBounds());
        TextViewUtils.setTextWithImage(tv, "abc", 0);
        assertEquals("abc", tv.getText().toString());

        TextViewUtils.setTextWithLabel(tv, "VIP", "abc");
        text = (Spanned) tv.getText();
        RoundBackgroundSpan label = text.getSpans(0, text.length(), RoundBackgroundSpan.class)[0];
        assertEquals("VIPabc", text.toString());
        assertEquals(0, text.getSpanStart(label));
        assertEquals(3, text.getSpanEnd(label));
        TextViewUtils.setTextWithLabel(tv, "", "a b c");
        assertEquals("abc", tv.getText().toString());
    }

    @Test
    public void centeredImageSpanCentresTheImageOnTheFont() {
        CenteredImageSpan span = new CenteredImageSpan(activity, R.drawable.ic_black_back, 1, 1f);
        Paint paint = new Paint();
        paint.setTextSize(40);
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        int centre = font.ascent + (font.descent - font.ascent) / 2;
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        assertEquals(24, span.getSize(paint, "def", 0, 3, fm));
        assertEquals(centre - 12, fm.ascent);
        assertEquals(centre + 12, fm.descent);
        assertEquals(fm.ascent, fm.top);
        assertEquals(fm.descent, fm.bottom);

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        span.draw(new Canvas(bitmap), "def", 0, 3, 10, 0, 60, 100, paint);
        int middle = 60 + font.descent - (font.descent - font.ascent) / 2;
        int colour = pixel(R.drawable.ic_black_back);
        assertEquals(colour, bitmap.getPixel(22, middle));
        assertEquals(colour, bitmap.getPixel(11, middle - 11));
        assertEquals(0, bitmap.getPixel(22, middle - 14));
        assertEquals(0, bitmap.getPixel(22, middle + 14));
        assertEquals(0, bitmap.getPixel(8, middle));
    }

    @Test
    public void roundBackgroundSpanDrawsTheLabelOnRed() {
        RoundBackgroundSpan span = new RoundBackgroundSpan(activity, 10);
        Paint paint = new Paint();
        paint.setTextSize(40);
        int width = span.getSize(paint, "VIP", 0, 3, null);
        assertEquals((int) (paint.measureText("VIP") * 0.85f + 10), width);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        span.draw(new Canvas(bitmap), "VIP", 0, 3, 5, 0, 60, 100, paint);
        int middle = (int) (60 + (paint.ascent() + paint.descent()) / 2);
        assertEquals(0xfff44b50, bitmap.getPixel(5 + width - 3, middle));
        assertEquals(0, bitmap.getPixel(5 + width + 3, middle));
        boolean white = false;
        for (int x = 10; x < width; x++) {
            white |= bitmap.getPixel(x, middle) == Color.WHITE;
        }
        assertTrue(white);
    }

    /** A laid-out grid of n rows "item i" through the quick adapter, spaced by the decoration. */
    private RecyclerView grid(RecyclerView.LayoutManager manager, GridSpacingItemDecoration decoration, int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            items.add("item " + i);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new CustomerBaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_gallery_item, items) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list;
    }

    /** left, top, right, bottom offsets the decoration gave the item at an adapter position. */
    private static String offsets(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        RecyclerView.LayoutManager m = list.getLayoutManager();
        return m.getLeftDecorationWidth(child) + "," + m.getTopDecorationHeight(child) + ","
                + m.getRightDecorationWidth(child) + "," + m.getBottomDecorationHeight(child);
    }

    @Test
    public void quickAdapterBindsEachItemToItsRow() {
        RecyclerView list = grid(new GridLayoutManager(activity, 3),
                new GridSpacingItemDecoration(3), 4);
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("item " + i, ((TextView) list.getLayoutManager().findViewByPosition(i)).getText().toString());
        }
    }

    @Test
    public void gridSpacingPerColumnAndLastRowInAVerticalGrid() {
        RecyclerView list = grid(new GridLayoutManager(activity, 3),
                new GridSpacingItemDecoration(3, RecyclerView.VERTICAL, 10, 30), 7);
        assertEquals("0,0,0,10", offsets(list, 0));
        assertEquals("30,0,0,10", offsets(list, 1));
        assertEquals("30,0,0,10", offsets(list, 5));
        assertEquals("0,0,0,0", offsets(list, 6));
    }

    @Test
    public void gridSpacingSkipsHeadersAndSpacesAHorizontalGrid() {
        RecyclerView list = grid(new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false),
                new GridSpacingItemDecoration(2, RecyclerView.HORIZONTAL, 10, 30, 1), 6);
        assertEquals("0,0,0,0", offsets(list, 0));
        assertEquals("0,0,30,10", offsets(list, 1));
        assertEquals("0,0,30,0", offsets(list, 2));
        assertEquals("0,0,0,10", offsets(list, 5));
    }

    @Test(expected = IllegalArgumentException.class)
    public void gridSpacingRefusesAnUnknownOrientation() {
        new GridSpacingItemDecoration(2).setOrientation(7);
    }

    @Test
    public void popupShowsOnALiveActivityOnly() {
        SimpleBasePopup<BasePopup> popup = new SimpleBasePopup<BasePopup>(activity) {
            @Override
            public View onCreatePopupView() {
                return new FrameLayout(context);
            }
        };
        popup.show();
        assertTrue(popup.isShowing());
        popup.dismiss();
        activity.finish();
        popup.show();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupGoesOnlyOnceItsDismissAnimationHasEnded() {
        final Runnable[] end = new Runnable[1];
        SimpleBasePopup<BasePopup> popup = new SimpleBasePopup<BasePopup>(activity) {
            @Override
            public View onCreatePopupView() {
                return new FrameLayout(context);
            }
        };
        popup.setDismissAnimator(new DialogAnimator() {
            @Override
            public void animate(View view, Runnable endAction) {
                end[0] = endAction;
            }
        });
        popup.show();
        popup.dismiss();
        assertTrue(popup.isShowing());
        end[0].run();
        assertFalse(popup.isShowing());
    }

    @Test
    public void connectUsCopiesTheContactAndCancelCloses() {
        ConnectUsDialog dialog = new ConnectUsDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.tv_copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact_id_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
