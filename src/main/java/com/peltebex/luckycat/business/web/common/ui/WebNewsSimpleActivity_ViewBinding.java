/*
 * Looks up the five bound views of WebNewsSimpleActivity by id and assigns them to its fields
 * through ButterKnife's Utils.findRequiredViewAsType, which fails when a view is missing or has
 * the wrong type. The one-argument constructor searches the window's decor view; unbind clears
 * every field and refuses a second call.
 */
package com.peltebex.luckycat.business.web.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivik.core.common.widget.progressbar.NumberProgressBar;
import com.melrivik.core.common.widget.scalableimageview.ScalableImageView;
import com.peltebex.luckycat.R;

public class WebNewsSimpleActivity_ViewBinding implements Unbinder {

    private WebNewsSimpleActivity target;

    @UiThread
    public WebNewsSimpleActivity_ViewBinding(WebNewsSimpleActivity target) {
        // Searching from the decor view covers the whole window, so every id in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebNewsSimpleActivity_ViewBinding(WebNewsSimpleActivity target, View source) {
        this.target = target;

        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.npb = Utils.findRequiredViewAsType(source, R.id.npb, "field 'npb'", NumberProgressBar.class);
        target.jadwv = Utils.findRequiredViewAsType(source, R.id.jadwv, "field 'jadwv'", JsApiDWebView.class);
        target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", FrameLayout.class);
        target.ivHolder = Utils.findRequiredViewAsType(source, R.id.iv_holder, "field 'ivHolder'", ScalableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebNewsSimpleActivity target = this.target;
        // target is nulled on the first unbind, so any later call throws IllegalStateException
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;
        target.npb = null;
        target.jadwv = null;
        target.adsContainer = null;
        target.ivHolder = null;
    }
}
