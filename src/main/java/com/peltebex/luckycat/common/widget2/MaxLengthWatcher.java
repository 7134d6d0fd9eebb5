/*
 * Cuts input that pushes an EditText past maxLength, removing the excess from the end of the
 * inserted text. beforeTextChanged records the old length and onTextChanged the insert position,
 * and afterTextChanged uses both.
 */
package com.peltebex.luckycat.common.widget2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLength;

    private EditText editText;

    private Context context;

    int changeStart = 0;
    int beforeLength;

    public MaxLengthWatcher(EditText editText, int maxLength, Context context) {
        super();
        this.maxLength = maxLength;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        if (length > maxLength) {
            int exceedLength = length - maxLength;
            // E.g. max 10, 8 chars, paste 5 at position 3: length 13, start 13−8−3+3 = 5, end
            // 13−8+3 = 8, so two pasted characters stay and the cursor lands at 5.
            int start = length - beforeLength - exceedLength + changeStart;
            int end = length - beforeLength + changeStart;
            Editable newEditable = editable.delete(start, end);
            // setText runs this watcher again, but the length now equals maxLength, so nothing
            // more is cut.
            editText.setText(newEditable.toString());
            editText.setSelection(start);
        }
    }
}
