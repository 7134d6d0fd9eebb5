package com.pelraria.busniess.pig.presenter;

import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.ProfitCatView;

import okhttp3.Call;

/**
 * Loads the dividend cat and one page (1-based) of its records. The first page also refreshes the figures;
 * every answer, failed ones too, goes to appendRecords. One page at a time.
 */
public class CatRecordPresenter {
    private ProfitCatView view;
    private Call call;

    public CatRecordPresenter(ProfitCatView view) {
        this.view = view;
    }

    public void loadPage(int page, int size) {
        if (call != null) {
            return;
        }
        call = PigApi.get("cat/records", Answer.class, answer -> {
            call = null;
            if (view == null) {
                return;
            }
            ProfitCatBean bean = answer == null || answer.code != 0 ? null : answer.data;
            if (page == 1) {
                view.showProfitData(page, bean);
            }
            view.appendRecords(page, bean);
        }, "page", page, "size", size);
    }

    /** Drops the page on its way, so that loading starts again from the first page. */
    public void reset() {
        PigApi.cancel(call);
        call = null;
    }

    public void detach() {
        reset();
        view = null;
    }

    static class Answer {
        int code;
        ProfitCatBean data;
    }
}
