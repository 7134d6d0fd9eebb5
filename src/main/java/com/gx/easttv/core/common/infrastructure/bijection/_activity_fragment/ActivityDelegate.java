package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

/**
 * A helper object that each activity holds for its lifetime.
 */
public interface ActivityDelegate {
}
