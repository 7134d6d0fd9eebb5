package com.pelraria.busniess.pig.presenter;

import android.content.Context;

/**
 * 每日任务处理
 */

public class TaskPresenter {

    private Context context;

    /**
     * Only stores the context; this class holds no other state.
     */
    public TaskPresenter(Context context) {
        this.context = context;
    }
}
