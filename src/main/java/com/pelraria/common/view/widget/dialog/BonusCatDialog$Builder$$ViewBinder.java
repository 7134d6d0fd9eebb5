/*
 * Wires the receive button found in the given source to the Builder's onViewClicked through a
 * debounced listener; unbind is empty because no view fields are held.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class BonusCatDialog$Builder$$ViewBinder<T extends BonusCatDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if bt_receive is missing; the text names the handler in that error.
    view = finder.findRequiredView(source, R.id.bt_receive, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
