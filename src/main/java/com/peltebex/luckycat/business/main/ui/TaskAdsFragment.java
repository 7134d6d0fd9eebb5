/*
 * Shows an ad area. It inflates fragment_task_ads, and when data setup runs it hands the host
 * activity, the fl_ads FrameLayout and the ll_ads_test view to AdsHelper.setupAdClicks. The
 * presenter type comes from the RequiresPresenter annotation, and the status bar color is a fixed
 * constant.
 */
package com.peltebex.luckycat.business.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.main.ads.AdsHelper;
import com.peltebex.luckycat.business.main.ads.TaskAdsPresenter;
import com.peltebex.luckycat.global.AppConstants;

@RequiresPresenter(TaskAdsPresenter.class)
public class TaskAdsFragment extends BaseMainFragment<TaskAdsPresenter> {

    @Override
    protected View createView(final ViewGroup group, final Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_task_ads, group, false);
    }

    @Override
    protected void initView(final View rootView) {

    }

    @Override
    protected void initData(final Bundle bundle) {
        // rootView must already be inflated here because both views are looked up from it, and the
        // cast fails if fl_ads is not a FrameLayout.
        AdsHelper.setupAdClicks(getActivity(),
                (FrameLayout) rootView.findViewById(R.id.fl_ads),
                rootView.findViewById(R.id.ll_ads_test)
        );

    }

    @Override
    protected void initListeners() {
    }

    @Override
    public int getStatusBarColorValue() {
        return AppConstants.ERROR_COLOR_SECONDARY;
    }
}
