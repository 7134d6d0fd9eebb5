package com.peltebex.luckycat.business.main.ads;

import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.main.ui.HomeFragment;

/**
 * Presenter for HomeFragment, with nothing beyond FragmentPresenter.
 */
public class HomePresenter extends FragmentPresenter<HomeFragment> {
}
