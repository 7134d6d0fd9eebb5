/*
 * Base full-screen reward dialog that shows a reward tip, the user's coin total and one ad, and
 * reports show, hide and click events. A subclass supplies the layout through getLayoutResId and
 * may hook onInit. Callers build it, call setData and setListener, then bindAd, which fills the ad
 * views, shows the dialog and posts ad rendering, animations and ad-exposure reporting to the next
 * UI pass. show binds click handling for one of three ad kinds (native, GDT, or plain views wired
 * by hand), and dismiss stops animations, pauses and releases the ad. The shared enabled flag
 * gates every tracker report.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.shadow.download.AdDownloadHelper;
import android.support.shadow.exposure.ShowReporter;
import android.support.shadow.interfaces.AdClickCallback;
import android.support.shadow.interfaces.AdInteractionListener;
import android.support.shadow.model.AdClickInfo;
import android.support.shadow.report.custom.CustomAdReporter;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.utils.NativeAdHelper;
import android.support.shadow.view.CountCloseView;
import android.support.shadow.view.DrawableImageSpan;
import android.support.shadow.view.TouchInterceptRelativeLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ots.flavor.gdt.GdtAdHelper;
import com.android.ots.flavor.gdt.MediationContainer;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.AdDialogHelper;
import com.pelraria.common.view.widget.dialog.model.ActAdListener;
import com.pelraria.common.view.widget.dialog.model.ActDialogData;
import com.pelraria.common.view.widget.dialog.model.ActDialogListener;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 活动弹窗基类
 */
public abstract class BaseActDia extends Dialog {

    private Context context;

    private CountCloseView closeView;
    private TextView adTitle;
    private TextView adDesc;
    private TouchInterceptRelativeLayout adContainer;
    private ImageView showDetailButton;
    private ImageView brandLogo;
    private ImageView adTag;
    private ImageView adTagIcon;
    private TextView rewardTip;
    private TextView totalGoldsTip;
    private ImageView rewardIconView;
    private ViewGroup rootView;
    private TextView doubleRewardText;
    private View doubleRewardLayout;
    private View rewardView;
    private View backAnimView;
    private MediationContainer gdtContainer;
    /**
     * Click-position holder built around adContainer; it is passed to every click and view-show
     * report so they describe the same view.
     */
    private AdClickInfo adModel;
    private ActDialogData dialogData;
    private ActDialogTracker tracker;
    private ActDialogListener dialogListener;
    private ActAdListener adListener;
    /**
     * Assigned only when bindAd finds the ad available; until then it stays null and the null
     * checks in show, reportAdShow and the click listener skip ad work.
     */
    private NewsEntity newsEntity;

    /**
     * Copied onto the ad entity on every show; it stays 0 when the one-argument constructor is
     * used.
     */
    protected int dialogStyle;

    private boolean enabled = true; // Whether tracking events are reported
    private boolean reportClose = true; // Whether dismiss reports the hide event

    private boolean firstFocus = true;
    private AdDialogHelper adHelper;
    private AdDownloadHelper downloader;
    protected ViewGroup videoContainer;
    /**
     * Uses the full-screen dialog theme; dialogStyle keeps its default of 0.
     */
    public BaseActDia(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        downloader = new AdDownloadHelper();
        init(context);
    }

    public BaseActDia(Context context, int dialogStyle) {
        super(context, R.style.Dialog_Fullscreen);
        this.dialogStyle = dialogStyle;
        downloader = new AdDownloadHelper();
        init(context);
    }

    /**
     * Order matters: views must be inflated before the window is sized, and onInit runs last so a
     * subclass hook can already use every bound view.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initWindow();
        // 不允许触摸取消
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onInit();
    }

    private void initViews() {
        // getLayoutResId is called while the base constructor is still running, so a subclass must
        // return a constant and cannot rely on its own fields, which are not yet assigned. The
        // layout must contain every id looked up below; close and ll_double_reward get listeners
        // at once and would fail if missing.
        setContentView(LayoutInflater.from(context).inflate(getLayoutResId(), null));

        rootView = findViewById(R.id.root);
        adTitle = findViewById(R.id.ad_title);
        adDesc = findViewById(R.id.ad_desc);
        backAnimView = findViewById(R.id.back_anim_view);
        rewardTip = findViewById(R.id.reward_tip);
        doubleRewardText = findViewById(R.id.double_reward);
        doubleRewardLayout = findViewById(R.id.ll_double_reward);
        rewardView = findViewById(R.id.iv_reward);
        totalGoldsTip = findViewById(R.id.total_golds_tip);
        adContainer = findViewById(R.id.ad_container);
        showDetailButton = findViewById(R.id.show_detail_button);
        adTagIcon = findViewById(R.id.iv_ad_tag);
        brandLogo = findViewById(R.id.brand_logo);
        adTag = findViewById(R.id.ad_tag);
        rewardIconView = findViewById(R.id.reward_icon_view);
        adModel = new AdClickInfo(adContainer);

        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears onClose before dismiss runs, so it fires while the dialog is
                // still showing.
                if (dialogListener != null) {
                    dialogListener.onClose();
                }
                dismiss();
            }
        });

        gdtContainer = findViewById(R.id.gdt_container);

        doubleRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so this exit is not tracked as a hide event. Nothing in
                // the class sets it back to true, so later dismissals of the same instance also
                // skip the hide report.
                reportClose = false;
                dismiss();
                // Both the double-reward callback and its tracking run only when a listener is
                // set, and only after the dialog is gone.
                if (dialogListener != null) {
                    dialogListener.onDoubleReward();
                    onRewardClick();
                }
            }
        });

        tracker = new ActDialogTracker();
        adHelper = new AdDialogHelper(this);
        videoContainer = findViewById(R.id.layout_video_container);
    }

    /**
     * Places the ad tag 46x14 dp in the bottom-right corner, 79 dp above the bottom and 28 dp from
     * the right edge; protected so a subclass layout can move it. Used only for GDT ads in
     * bindAdView.
     */
    protected FrameLayout.LayoutParams getAdTagLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                AdUtils.dip2px(46), AdUtils.dip2px(14));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = AdUtils.dip2px(79);
        layoutParams.rightMargin = AdUtils.dip2px(28);
        return layoutParams;
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(params);
    }

    /**
     * Returns this for chaining. dialogData is assigned first because setRewardTip reads
     * rewardTipText from it; data must not be null.
     */
    public BaseActDia setData(ActDialogData data) {
        dialogData = data;
        if (!TextUtils.isEmpty(data.doubleRewardText)) {
            doubleRewardText.setText(data.doubleRewardText);
        }
        setRewardTip(data.rewardCount, data.rewardSource);
        setGoldText(data.totalGold, data.totalMoney);

        String imageUrl = data.iconUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(context, rewardIconView, imageUrl);
        }
        // Types 1 and 3 hide the double-reward row and lift the coin total 50 dp into the freed
        // space. The margin is subtracted from the current value, so calling setData twice on one
        // dialog lifts it twice.
        if (data.type == 3 || data.type == 1) {
            doubleRewardLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) totalGoldsTip.getLayoutParams();
            params.topMargin -= AdUtils.dip2px(50);
        }
        tracker.bindData(data);
        return this;
    }

    public BaseActDia setListener(ActDialogListener listener) {
        dialogListener = listener;
        return this;
    }

    public BaseActDia setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Shows the dialog whether or not the ad is usable; when it is not, only the GDT container is
     * hidden and newsEntity stays as it was.
     */
    public void bindAd(NewsEntity entity) {
        if (!adHelper.isAdAvailable(entity)) {
            gdtContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            newsEntity = entity;
            adTitle.setText(entity.getDesc());
            adDesc.setText(entity.getTopic());
            onBindEntity(entity);
            // Counts one exposure per bind, before the dialog is shown.
            entity.increaseExposureCount();
            AdUtils.setAdIcon(adTagIcon, entity,true);
            AdUtils.setAdTag(adTagIcon, entity,adTag);
        }
        show();
        postShow();
    }

    /**
     * Posting to backAnimView delays rendering, animation and exposure reporting until the queued
     * show and layout have run, so the ad is drawn into views that are laid out. A custom ad
     * listener, when present, takes precedence over rendering newsEntity.
     */
    private void postShow() {
        backAnimView.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adHelper.renderListenerAd(adListener);
                } else {
                    adHelper.renderAd(newsEntity);
                }
                startAnimations();
                reportAdShow();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The close view counts down from 3 each time the dialog is shown.
        closeView.startCount(3);
        if (newsEntity != null) {
            newsEntity.setDialogStyle(dialogStyle);
        }
        // Click binding happens on every show, after the style is copied to the entity; reportShow
        // goes through the enabled gate.
        bindAdView();
        reportShow();
    }

    @Override
    public void dismiss() {
        // Animations are cleared so the infinite rotate and scale stop with the dialog.
        if (backAnimView.getAnimation() != null) {
            backAnimView.clearAnimation();
        }
        if (rewardView.getAnimation() != null) {
            rewardView.clearAnimation();
        }
        adHelper.pause();
        super.dismiss();
        // Hide is reported after the window is gone, unless the double-reward path cleared
        // reportClose.
        if (reportClose) reportHide();
        downloader.unregister(newsEntity);
        if (AdUtils.isGdtVideo(newsEntity)) {
            GdtAdHelper.release(newsEntity);
        }
    }

    /**
     * Background rotates a full turn every 7 s at constant speed around its centre; the reward
     * icon shrinks to 80% and back in 700 ms each way, so one pulse lasts 1.4 s. Both repeat until
     * dismiss clears them.
     */
    private void startAnimations() {
        RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnim.setDuration(7000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        backAnimView.startAnimation(rotateAnim);

        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 0.8F, 1.0F,
                0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setDuration(700);
        rewardView.startAnimation(scaleAnim);
    }

    private void setRewardTip(int count, String source) {
        // A caller-supplied tip text is used as is, without the highlighted number.
        if (!TextUtils.isEmpty(dialogData.rewardTipText)) {
            rewardTip.setText(dialogData.rewardTipText);
            return;
        }
        Resources resources = context.getResources();
        // The source value "rewardimage" picks the pig-up string; any other source, null included,
        // picks the first-reward string. Both are formatted with count.
        String content = "rewardimage".equals(source) ? resources.getString(R.string.gold_act_tip_pig_up, count) :
                resources.getString(R.string.gold_act_tip_first, count);
        // 非数字替换为空
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(content);
        // Keeps only the digits of the formatted text; if the text has one run of digits, such as
        // count 100 giving "100", indexOf finds that run and the colour and bold spans cover
        // exactly those three characters.
        String numStr = matcher.replaceAll("").trim();
        // 设置特殊样式
        int start = content.indexOf(numStr);
        int end = start + numStr.length();
        SpannableString spannableString = new SpannableString(content);
        int color = resources.getColor(R.color.color_FF8E00);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardTip.setText(spannableString);
    }

    private void setGoldText(int count, double rmb) {
        // Hidden when there are no coins or the money rounds below one cent, e.g. count 500 with
        // rmb 0.004.
        if (count <= 0 || rmb < 0.01) {
            totalGoldsTip.setVisibility(View.GONE);
            return;
        }
        try {
            Resources resources = context.getResources();
            SpannableStringBuilder builder = new SpannableStringBuilder("我的喵币: ");

            Drawable drawable = resources.getDrawable(R.drawable.gold1);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = builder.length();
            // Placeholder text that the image span draws over with the coin icon, sized to its
            // intrinsic bounds.
            builder.append("img");
            int end = builder.length();
            DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
            builder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");

            // Example: count 12345 and rmb 1.234 give "我的喵币: ", the icon, " 12,345" in white and
            // "≈1.23元" in yellow.
            String text = new DecimalFormat("#,###").format(count);
            start = builder.length();
            int color = resources.getColor(R.color.white);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.append(text);
            end = builder.length();
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            text = String.format(Locale.CHINA, "≈%.2f元", rmb);
            start = builder.length();
            color = resources.getColor(R.color.color_FFFE70);
            span = new ForegroundColorSpan(color);
            builder.append(text);
            end = builder.length();
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            totalGoldsTip.setText(builder);
        } catch (Exception e) {
        }
    }

    /**
     * Picks one click-binding path per ad kind and reads the helper's click views each time it
     * runs.
     */
    private void bindAdView() {
        LinkedList<View> clickViews = adHelper.getClickViews();
        if (NativeAdHelper.isNativeAd(newsEntity)) {
            if (AdUtils.isVideoAd(newsEntity)) {
                // Video native ads get their media view placed in videoContainer before the
                // clickable views are registered.
                NativeAdHelper.bindMediaView(newsEntity, videoContainer);
            }
            View[] views = collectClickViews(clickViews);
            // Both callbacks route clicks on the detail button to detail tracking and clicks on
            // any other registered view to ad tracking.
            NativeAdHelper.registerViews(newsEntity, rootView, views, new AdInteractionListener() {
                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked(View view) {
                    if (view.getId() == R.id.show_detail_button) {
                        onDetailClick();
                    } else {
                        onAdClick();
                    }
                }

                @Override
                public void onCreativeClicked(View view) {
                    if (view.getId() == R.id.show_detail_button) {
                        onDetailClick();
                    } else {
                        onAdClick();
                    }
                }
            });
        } else if (AdUtils.isGdtAd(newsEntity)) {
            View videoArea = null;
            if (AdUtils.isGdtVideo(newsEntity)) {
                videoArea = View.inflate(context, R.layout.layout_gdt_unified_video, null);
                // Emptied first so repeated shows do not stack several inflated video layouts.
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                }
                videoContainer.addView(videoArea);
            }
            // Registered in this order: title, brand logo, helper click views, description, detail
            // button.
            List<View> clickableItems = new ArrayList<>();
            clickableItems.add(adTitle);
            clickableItems.add(brandLogo);
            clickableItems.addAll(clickViews);
            clickableItems.add(adDesc);
            clickableItems.add(showDetailButton);
            GdtAdHelper.registerAd(getContext(), newsEntity, clickableItems,
                    videoArea, gdtContainer, getAdTagLayoutParams(), new AdClickCallback() {
                        @Override
                        public void onClicked() {
                            onAdClick();
                        }
                    });
        } else {
            if (AdUtils.isDownloadAd(newsEntity)) {
                // Download ads get download tracking registered with no listener; dismiss
                // unregisters it.
                downloader.register(context, newsEntity, null);
            }
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        CustomAdReporter.report(1, newsEntity);
                        // clickViews.get(0) is used as the click anchor, so this path needs at
                        // least one helper click view. Only the detail button passes true in the
                        // entity branch; the custom-listener branch always passes false.
                        AdUtils.handleAdClick(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), adModel, false);
                    } else if (newsEntity != null) {
                        if (v.getId() == R.id.show_detail_button) {
                            AdUtils.handleAdClick(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), adModel, true);
                        } else {
                            AdUtils.handleAdClick(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), adModel, false);
                        }
                    }
                    // Tracking runs after the click is handled, even when newsEntity is null.
                    if (v.getId() == R.id.show_detail_button) {
                        onDetailClick();
                    } else {
                        onAdClick();
                    }
                }
            };
            adContainer.setOnClickListener(clickListener);
            showDetailButton.setOnClickListener(clickListener);
            for (View item : clickViews) {
                item.setOnClickListener(clickListener);
            }
        }
    }

    private View[] collectClickViews(LinkedList<View> clickViews) {
        // Two extra slots hold adContainer and the detail button ahead of the helper's views; with
        // 3 helper views the array has 5 entries.
        View[] views = new View[clickViews.size() + 2];
        views[0] = adContainer;
        views[1] = showDetailButton;
        int i = 2;
        for (View view : clickViews) {
            views[i++] = view;
        }
        return views;
    }

    private void reportAdShow() {
        // Custom-listener ads send report code 2 here, while their clicks send code 1; other ads
        // report both the show and the container view-show.
        if (adListener != null) {
            CustomAdReporter.report(2, newsEntity);
        } else if (newsEntity != null) {
            ShowReporter.reportShow(newsEntity.getLocalAdPosition(), newsEntity);
            ShowReporter.reportViewShow(newsEntity.getLocalAdPosition(), adContainer, adModel, newsEntity);
        }
    }

    private void reportShow() {
        reportAdState(true);
    }

    private void reportHide() {
        reportAdState(false);
    }

    private void reportAdState(boolean isShow) {
        // One gate for all tracker calls; with enabled false, show, hide and every click go
        // unreported.
        if (!enabled) return;
        tracker.trackShowState(isShow);
    }

    private void onAdClick() {
        if (!enabled) return;
        tracker.trackAdClick();
    }

    private void onDetailClick() {
        if (!enabled) return;
        tracker.trackDetailClick();
    }

    private void onRewardClick() {
        if (!enabled) return;
        tracker.trackDoubleRewardClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            adHelper.resume();
        } else {
            adHelper.pause();
        }
        // Set false the first time the dialog gains focus and never set back.
        if (hasFocus && firstFocus) {
            firstFocus = false;
        }
        if (hasFocus && AdUtils.isGdtVideo(newsEntity)) {
            GdtAdHelper.onResume(newsEntity);
        }
    }

    /**
     * Empty hook a subclass can override; it runs at the end of construction, after views and
     * window are set up.
     */
    protected void onInit() {
    }

    /**
     * Called from bindAd just before the exposure count is increased, only for available ads.
     */
    private void onBindEntity(NewsEntity entity) {
    }

    /**
     * Layout inflated as the dialog content; see initViews for the ids it must contain.
     */
    protected abstract int getLayoutResId();

}
