package com.melrivik.core.common.base.bean.enumparams;

/**
 * Which view a hint page update is asked for.
 */
public enum RequestViewExpansionEnum {
    ACTIVITY, FRAGMENT, VIEW
}
