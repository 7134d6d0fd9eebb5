package com.pelraria.busniess.pig.attr;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.pig.bean.PigAttrBean;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.walkmonkey.R;

import okhttp3.Call;

/**
 * Loads the pig's attributes and combines the five pigs into the red cat. A refused combination or a failed
 * request comes back as a toast.
 */
public class PigAttrPresenter {
    private ViewCallback view;
    private Call call;

    public interface ViewCallback {
        void onAttrLoaded(PigAttrBean attrBean, boolean isAfterSynthesis);

        void onSynthesisResult(boolean success);

        void showToast(String text);

        void onEmpty();
    }

    public void load(ViewCallback view, final boolean afterSynthesis) {
        this.view = view;
        PigApi.cancel(call);
        call = PigApi.get("attr", PigAttrBean.class, bean -> {
            if (this.view == null) {
                return;
            }
            if (bean == null) {
                this.view.showToast(AppContext.getContext().getString(R.string.bad_net_work));
            } else if (bean.getData() == null) {
                this.view.onEmpty();
            } else {
                this.view.onAttrLoaded(bean, afterSynthesis);
            }
        });
    }

    public void synthesize() {
        PigApi.get("attr/synthesis", PigAttrBean.class, bean -> {
            if (view == null) {
                return;
            }
            if (bean == null) {
                view.showToast(AppContext.getContext().getString(R.string.bad_net_work));
            } else if (bean.getCode() != 0) {
                view.showToast(bean.getMsg());
            } else {
                view.onSynthesisResult(true);
            }
        });
    }

    public void detach() {
        PigApi.cancel(call);
        view = null;
    }
}
