/*
 * Binds the views of the upgrade result dialog's Builder and wires its clicks, for ButterKnife to
 * call when the Builder is bound to its inflated layout. bind() looks up each required view by id,
 * casts it to the field's type and stores it on the target. It also connects the close icon and
 * the confirm button to the target's onViewClicked. unbind() clears the same thirteen fields so
 * the Builder no longer holds the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class UpgradePigDialog$Builder$$ViewBinder<T extends com.pelraria.common.view.widget.dialog.UpgradePigDialog.Builder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The same local is reused for each lookup, because every view is stored on the target
		// right after it is found.
		View view;
		// If the id is absent from the source, findRequiredView fails and the quoted description
		// names the field. castView fails the same way when the view cannot be cast to the field's
		// type.
		view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
		target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
		view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
		target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
		// The debouncing listener drops a click that follows too closely on another, so a quick
		// double tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
		target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
		view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'");
		target.ivHeadBg = finder.castView(view, R.id.iv_head_bg, "field 'ivHeadBg'");
		view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
		target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
		view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
		target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
		view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'");
		target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
		view = finder.findRequiredView(source, R.id.tv_fuqi, "field 'tvFuqi'");
		target.tvFuqi = finder.castView(view, R.id.tv_fuqi, "field 'tvFuqi'");
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.iv_zhang, "field 'ivZhang'");
		target.ivZhang = finder.castView(view, R.id.iv_zhang, "field 'ivZhang'");
		// The confirm button shares onViewClicked with the close icon, and that method tells them
		// apart by view id.
		view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
		target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
		target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
	}

	@Override
	public void unbind(T target) {
		target.ivBg = null;
		target.ivClose = null;
		target.ivHead = null;
		target.ivHeadBg = null;
		target.ivTitle = null;
		target.tvContent = null;
		target.tvTips = null;
		target.tvCoins = null;
		target.tvFuqi = null;
		target.tvDate = null;
		target.ivZhang = null;
		target.btnSure = null;
		target.rootLayout = null;
	}
}
