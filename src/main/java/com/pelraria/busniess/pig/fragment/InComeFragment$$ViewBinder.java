/*
 * ButterKnife view binder for InComeFragment. bind looks up the required recyclerView and
 * lay_empty views in the source and assigns them to the fragment's fields; unbind sets those
 * fields back to null. A missing id fails inside findRequiredView, which is given a field
 * description for its message.
 */
package com.pelraria.busniess.pig.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

public class InComeFragment$$ViewBinder<T extends InComeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.lay_empty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_empty, "field 'lay_empty'"), R.id.lay_empty, "field 'lay_empty'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.lay_empty = null;
    }
}
