/*
 * Presenter bound to TaskAdsFragment that adds no behaviour of its own to FragmentPresenter.
 */
package com.peltebex.luckycat.business.main.ads;

import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.main.ui.TaskAdsFragment;

public class TaskAdsPresenter extends FragmentPresenter<TaskAdsFragment> {
}
