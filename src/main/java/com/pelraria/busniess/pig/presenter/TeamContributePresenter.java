/*
 * Shows the team tribute dialog and pages its list through TeamTributeModel. show does nothing
 * while a load is running or the dialog is showing; otherwise it creates the builder once, shows
 * the dialog and loads from the first page, while loadTributes(true) asks for the next page. page
 * goes up only when a full page arrives, which keeps load-more on. A short, empty or failed
 * response turns load-more off and shows the empty state if the dialog has no rows.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.busniess.pig.model.TeamTributeModel;
import com.pelraria.common.view.widget.dialog.MyTeamDialog;

/**
 * 我的团队
 */

public class TeamContributePresenter {
    MyTeamDialog.Builder dialogBuilder;
    private TeamTributeModel tributeModel;
    /**
     * Set by show and cleared by the callbacks; it blocks a second show while the first page is
     * loading.
     */
    private boolean loading = false;
    /**
     * Zero-based index of the page to request; a load that is not load-more resets it to 0.
     */
    int page = 0;
    int pageSize = 20;

    private Context context;

    public TeamContributePresenter(Context context) {
        this.context = context;
    }

    public void show() {
        if (loading) {
            return;
        }
        if (dialogBuilder != null && dialogBuilder.isDialogShowing()) {
            return;
        }
        loading = true;
        if (dialogBuilder == null) {
            dialogBuilder = new MyTeamDialog.Builder(context, this);
        }
        dialogBuilder.build().show();
        if (tributeModel == null) {
            tributeModel = new TeamTributeModel();
        }
        loadTributes(false);
    }

    public void loadTributes(final boolean loadMore) {
        if (!loadMore) {
            page = 0;
        }
        tributeModel.requestTributes(new TeamTributeModel.TributeCallback() {
            @Override
            public void onSuccess(TeamTributeInfo data, boolean initLoad) {
                if (dialogBuilder == null) {
                    return;
                }
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().getTribute_list().size() > 0
                        && dialogBuilder != null && dialogBuilder.isDialogShowing()) {
                    // page == 0 tells the dialog whether this result is the first page.
                    dialogBuilder.updateTeamList(data.getData().getTribute_list(), page == 0);
                    // When the model reports initLoad, page and the load-more state are left
                    // unchanged.
                    if (!initLoad) {
                        // With pageSize 20, a response of 20 items moves page from 0 to 1 and
                        // keeps load-more on; 12 items turn it off.
                        if (data.getData().getTribute_list().size() >= pageSize) {// 可以加载更多
                            page++;
                            dialogBuilder.setLoadMoreEnabled(true);
                        } else {
                            dialogBuilder.setLoadMoreEnabled(false);
                        }
                    }
                    dialogBuilder.updateEmptyState(false);
                } else {
                    dialogBuilder.setLoadMoreEnabled(false);
                    if (!dialogBuilder.hasTeamData()) {
                        dialogBuilder.updateEmptyState(true);
                    }
                }
                loading = false;
            }

            @Override
            public void onError() {
                loading = false;
                if (dialogBuilder == null) {
                    return;
                }
                // A failure turns load-more off, and the empty state appears only if no rows were
                // loaded before.
                dialogBuilder.setLoadMoreEnabled(false);
                if (!dialogBuilder.hasTeamData()) {
                    dialogBuilder.updateEmptyState(true);
                }
            }
        }, loadMore, page, pageSize);
    }

    public void release() {
        context = null;
        if (tributeModel != null) {
            // Cancels the model's work; once dialogBuilder is null, the callbacks also return
            // early.
            tributeModel.cancel();
            tributeModel = null;
        }
        if (dialogBuilder != null) {
            dialogBuilder = null;
        }
    }
}
