package com.melrivik.core.common.widget.manager.style;

/**
 * The framework widgets' default look.
 */
public class DefaultWidgetStyle {
}
