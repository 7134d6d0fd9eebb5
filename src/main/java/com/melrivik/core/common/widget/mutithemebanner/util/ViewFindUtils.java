package com.melrivik.core.common.widget.mutithemebanner.util;

import android.view.View;

/**
 * Typed view lookup.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
