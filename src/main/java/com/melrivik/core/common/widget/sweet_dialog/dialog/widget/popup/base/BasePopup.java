package com.melrivik.core.common.widget.sweet_dialog.dialog.widget.popup.base;

import android.content.Context;
import android.view.View;

import com.melrivik.core.common.widget.sweet_dialog.dialog.widget.base.BaseDialog;

/**
 * A popup-style dialog (not dimmed behind unless set) whose content a subclass makes in
 * {@link #onCreatePopupView()}.
 */
public abstract class BasePopup extends BaseDialog<BasePopup> {

    public BasePopup(Context context) {
        super(context, true);
    }

    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }
}
