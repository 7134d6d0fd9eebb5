package com.pelraria.busniess.login.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class LoginPigActivity$$ViewBinder<T extends LoginPigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout, so every id here
        // must exist in activity_login_pig.
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_coins_bg'");
        target.iv_coins_bg = finder.castView(view, R.id.iv_bg, "field 'iv_coins_bg'");
        view = finder.findRequiredView(source, R.id.iv_full_bg, "field 'iv_full_bg'");
        target.iv_full_bg = finder.castView(view, R.id.iv_full_bg, "field 'iv_full_bg'");
        view = finder.findRequiredView(source, R.id.tv_coins, "field 'tv_coins'");
        target.tv_coins = finder.castView(view, R.id.tv_coins, "field 'tv_coins'");
        view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'tv_login_phone' and method 'onViewClicked'");
        target.tv_login_phone = finder.castView(view, R.id.tv_login_phone, "field 'tv_login_phone'");
        // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so
        // a double tap starts a login only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_share, "field 'tv_login_share' and method 'onViewClicked'");
        target.tv_login_share = finder.castView(view, R.id.tv_login_share, "field 'tv_login_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_wechat, "field 'tv_login_wechat' and method 'onViewClicked'");
        target.tv_login_wechat = finder.castView(view, R.id.tv_login_wechat, "field 'tv_login_wechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
        target.root_layout = view;
        // tv_login_qq, tv_service_agreement and tv_privacy_policy have no field; they are looked
        // up only to attach the click handler.
        view = finder.findRequiredView(source, R.id.tv_login_qq, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay set on the views.
        target.iv_coins_bg = null;
        target.iv_full_bg = null;
        target.tv_coins = null;
        target.tv_login_phone = null;
        target.tv_login_share = null;
        target.tv_login_wechat = null;
        target.root_layout = null;
    }
}
