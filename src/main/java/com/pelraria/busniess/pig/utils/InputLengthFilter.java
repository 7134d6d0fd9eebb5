package com.pelraria.busniess.pig.utils;

import android.text.InputFilter;

/** Keeps a text field to at most the given number of characters. */
public class InputLengthFilter extends InputFilter.LengthFilter {
    public InputLengthFilter(int max) {
        super(max);
    }
}
