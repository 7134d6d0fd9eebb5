package com.melrivik.core.common.widget.update_app.listener;

public interface ExceptionCallback {
    void onException(Exception e);
}
