/*
 * Connects the three views of an InComeAdapter row to its holder: bind looks up name, reward and
 * header by id in the row and casts each to its field's type, and unbind clears those fields.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

public class InComeAdapter$ViewHolder$$ViewBinder<T extends InComeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout and names the field in its
        // message.
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.reward, "field 'reward'");
        target.reward = finder.castView(view, R.id.reward, "field 'reward'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.name = null;
        target.reward = null;
        target.header = null;
    }
}
