/*
 * Connects the views of a UserCenterFragment layout to the fragment's fields and routes their
 * clicks, through two calls that bracket the view's life. bind looks up each view in source by
 * resource id through the Finder, casts it to the field's declared type and stores it on the
 * target. For most clickable views it also attaches a listener that forwards to
 * target.onViewClicked, so one switch in the fragment handles all of them. unbind only clears the
 * fields bind set, so it must come after bind, and the listeners stay attached to the views.
 */
package com.pelraria.busniess.pig.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

/**
 * Generic over T so the same binder serves UserCenterFragment and any subclass of it; ButterKnife
 * finds this class by the $$ViewBinder suffix on the target's class name.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener, so the
        // listener lands on exactly the object stored in the field.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text only
        // names the field and method in that error message. The id iv_service fills the field
        // ivClose.
        view = finder.findRequiredView(source, R.id.iv_service, "field 'ivClose' and method 'onViewClicked'");
        // castView casts to the field's declared type, here ImageView, and reports the same kind
        // of description if the view has another type.
        target.ivClose = finder.castView(view, R.id.iv_service, "field 'ivClose'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, so a double tap opens one screen; doClick passes the view on, and the fragment
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invitecode, "field 'tvInvitecode' and method 'onViewClicked'");
        target.tvInvitecode = finder.castView(view, R.id.tv_invitecode, "field 'tvInvitecode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins' and method 'onViewClicked'");
        target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.v_active, "field 'v_active' and method 'onViewClicked'");
        // v_active is declared as a plain View, so the found view is stored without a cast.
        target.v_active = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // v_coins gets no click handler; it is bound only so the fragment can toggle its
        // visibility together with the balance views.
        target.v_coins = finder.findRequiredView(source, R.id.v_coins, "field 'v_coins'");
        view = finder.findRequiredView(source, R.id.bt_withdraw, "field 'bt_withdraw' and method 'onViewClicked'");
        target.bt_withdraw = finder.castView(view, R.id.bt_withdraw, "field 'bt_withdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_strategy, "field 'tv_strategy' and method 'onViewClicked'");
        target.tv_strategy = finder.castView(view, R.id.tv_strategy, "field 'tv_strategy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_query_detail, "field 'tv_query_detail' and method 'onViewClicked'");
        target.tv_query_detail = finder.castView(view, R.id.tv_query_detail, "field 'tv_query_detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views from here to progressBar are bound for display only and get no listener from
        // the binder; the fragment later attaches its own listeners to tv_invitecode_copy and
        // tv_input_invitecode.
        target.v_line1 = finder.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
        // With no listener to attach, the find and the cast are nested in one expression and no
        // local is needed.
        target.tv_active_title = finder.castView(finder.findRequiredView(source, R.id.tv_active_title, "field 'tv_active_title'"), R.id.tv_active_title, "field 'tv_active_title'");
        target.ll_function = finder.castView(finder.findRequiredView(source, R.id.ll_function, "field 'll_function'"), R.id.ll_function, "field 'll_function'");
        target.tv_invitecode_copy = finder.findRequiredView(source, R.id.tv_invitecode_copy, "field 'tv_invitecode_copy'");
        target.tv_input_invitecode = finder.findRequiredView(source, R.id.tv_input_invitecode, "field 'tv_input_invitecode'");
        target.tvUpgrade = finder.castView(finder.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade'"), R.id.tv_upgrade, "field 'tvUpgrade'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_today_income, "field 'tvTodayIncome' and method 'onViewClicked'");
        target.tvTodayIncome = finder.castView(view, R.id.tv_today_income, "field 'tvTodayIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome' and method 'onViewClicked'");
        target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.today_income = finder.castView(finder.findRequiredView(source, R.id.today_income, "field 'today_income'"), R.id.today_income, "field 'today_income'");
        target.total_income = finder.castView(finder.findRequiredView(source, R.id.total_income, "field 'total_income'"), R.id.total_income, "field 'total_income'");
        // The view_flipper id fills the field named view; the fragment later searches inside it
        // for child ids.
        target.view = finder.findRequiredView(source, R.id.view_flipper, "field 'view'");
        // tv_my_wallet has a click handler but no field, so its description names only the method,
        // and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind stored so the fragment stops holding the old view tree; the
        // fragment's null checks on these fields rely on this. The click listeners set in bind
        // stay on the views.
        target.ivClose = null;
        target.ivSetting = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvInvitecode = null;
        target.tvCoins = null;
        target.tvMoney = null;
        target.v_active = null;
        target.v_coins = null;
        target.bt_withdraw = null;
        target.tv_strategy = null;
        target.tv_query_detail = null;
        target.v_line1 = null;
        target.tv_active_title = null;
        target.ll_function = null;
        target.tv_invitecode_copy = null;
        target.tv_input_invitecode = null;
        target.tvUpgrade = null;
        target.progressBar = null;
        target.tvTodayIncome = null;
        target.tvTotalIncome = null;
        target.today_income = null;
        target.total_income = null;
        target.view = null;
    }
}
