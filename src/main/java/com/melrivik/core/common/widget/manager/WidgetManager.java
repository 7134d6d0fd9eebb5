package com.melrivik.core.common.widget.manager;

import android.app.Application;

import com.melrivik.core.common.widget.manager.style.DefaultWidgetStyle;

/**
 * Holds the application and the style the framework's widgets use.
 */
public class WidgetManager {
    private static Application application;
    private static DefaultWidgetStyle style;

    public static void init(Application app, DefaultWidgetStyle widgetStyle) {
        application = app;
        style = widgetStyle;
    }
}
