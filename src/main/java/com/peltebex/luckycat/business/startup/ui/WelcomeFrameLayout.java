/*
 * Splash overlay that shows either a native ad container or a startup image and removes itself
 * when the splash ends. initData marks the session's splash as unfinished and waits for
 * InitManager's ready signal before asking its SplashPresenter to load the ad. The presenter then
 * calls showAd, showFallback or hideSplash. hideSplash is the one exit every path reaches: it sets
 * AppSession's splash-finished flag, calls the optional DismissListener, then sets the layout to
 * GONE. The flag on AppSession is shared state that other code can read to know whether the splash
 * is still up.
 */
package com.peltebex.luckycat.business.startup.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._view.FrameLayoutWrapper;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.startup.splash.SplashPresenter;
import com.peltebex.luckycat.global.AppSession;
import com.peltebex.luckycat.global.InitManager;

@RequiresPresenter(SplashPresenter.class)
public class WelcomeFrameLayout extends FrameLayoutWrapper<SplashPresenter> {

    private FrameLayout flContainer;
    private ImageView splashImage;

    /**
     * Optional. When it is null, hideSplash just hides the view without notifying anyone.
     */
    private DismissListener dismissListener;//消失监听

    /**
     * 通知页面隐藏的监听
     */
    public interface DismissListener {
        void onDismiss();
    }

    public WelcomeFrameLayout(Context context) {
        super(context);
    }

    public WelcomeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WelcomeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        layoutInflater.inflate(R.layout.layout_welcome, this);
        flContainer = findViewById(R.id.fl_container);
        splashImage = findViewById(R.id.iv_startup);
    }

    @Override
    protected void initData() {
        // Reset before waiting for InitManager, so the session reads "not finished" for the whole
        // time the ad is loading or showing.
        AppSession.getInstance().setSplashFinished(false);
        InitManager.getInstance().addListener(new InitManager.InitListener() {
            @Override
            public void onReady() {
                // Runs only once InitManager reports ready, so no ad is requested before app
                // initialisation completes.
                getPresenter().loadSplashAd();
            }
        });

    }

    @Override
    protected void initListener() {
        // An empty handler still consumes taps on the startup image, so they are not passed on to
        // views beneath the overlay.
        splashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不做处理
            }
        });
    }

    /**
     * Sets the flag before calling the listener, so a listener that reads AppSession already sees
     * the splash as finished. Each call notifies the listener again, including repeated calls
     * through dismiss or showFallback.
     */
    public void hideSplash() {
        AppSession.getInstance().setSplashFinished(true);
        if (!AppUtils.isEmpty(dismissListener)) {
            dismissListener.onDismiss();
        }
        setVisibility(GONE);
    }

    /**
     * 展示广告失败后，展示默认启动图
     */
    public void showFallback() {
        // The image is made visible, but hideSplash then sets the whole layout to GONE, so the
        // fallback path ends the splash right away instead of holding the image on screen.
        flContainer.setVisibility(GONE);//隐藏广告容器
        splashImage.setVisibility(VISIBLE);//显示启动图
        hideSplash();
    }

    /**
     * 展示广告
     */
    public void showAd() {
        // Only swaps the two children. The layout itself stays visible until an ad callback later
        // calls hideSplash.
        splashImage.setVisibility(GONE);//隐藏启动图
        flContainer.setVisibility(VISIBLE);//显示广告
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Same exit as the ad callbacks use, including the AppSession flag and the listener call.
     */
    public void dismiss() {
        hideSplash();
    }

    /**
     * Null until initView has inflated R.layout.layout_welcome.
     */
    public FrameLayout getFlContainer() {
        return flContainer;
    }
}
