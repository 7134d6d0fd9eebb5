/*
 * Lets an EditText scroll its own text inside a scrolling parent by asking the parent not to
 * intercept touches while the text can scroll, then releasing it on ACTION_UP. Returning false
 * keeps the EditText's own touch handling.
 */
package com.peltebex.luckycat.common.widget2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextScrollTouchListener implements View.OnTouchListener {
    private EditText editText;

    public EditTextScrollTouchListener(EditText _editText) {
        editText = _editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId() && canScroll(editText)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the text layout height minus the visible area between the compound
        // paddings, e.g. 500 − (300 − 20 − 20) = 240; zero or below means the text fits.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }
}
