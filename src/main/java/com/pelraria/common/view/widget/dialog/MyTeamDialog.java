/*
 * Shows a centered, fixed-size dialog that lists team tribute entries in a RecyclerView, with an
 * empty-state text and a share button, and asks the presenter for more entries when the list is
 * scrolled to its end. The caller creates a Builder and calls build(), which inflates and binds
 * the layout and wires in the adapter and scroll listener. Results are then pushed in through
 * updateTeamList and updateEmptyState, and show() and dismiss() control visibility. All state
 * lives in the Builder, and the scroll listener calls back into the presenter passed to the
 * constructor.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.adapter.MyTeamAdapter;
import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.presenter.TeamContributePresenter;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.List;

public class MyTeamDialog extends Dialog {

    private MyTeamDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private MyTeamDialog dialog;
        private TeamContributePresenter presenter;
        private MyTeamAdapter adapter;
        private LinearLayoutManager layoutManager;
        /**
         * Read on every idle scroll, so setting it false stops paging without removing the
         * listener.
         */
        private boolean loadMoreEnabled = true;

        @Bind(R.id.rv_my_team)
        RecyclerView rvMyTeam;
        @Bind(R.id.btn_share)
        Button btn_share;
        @Bind(R.id.tv_empty)
        TextView tv_empty;
        @Bind(R.id.ll_title)
        LinearLayout ll_title;

        public Builder(Context context, TeamContributePresenter presenter) {
            this.context = context;
            this.presenter = presenter;
        }

        public Builder build() {
            dialog = new MyTeamDialog(context, R.style.WeslyDialog);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_my_team_layout, null);
            // Width is the screen width less the dp_20 dimension. For example, a 1080 px screen
            // with dp_20 at 60 px gives 1020 px. Height is fixed at the dp_500 dimension.
            int wight = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_500);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wight, height);
            dialog.setContentView(layout, params);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            // Binding has to come before the lines below, which use rvMyTeam.
            ButterKnife.bind(this, layout);
            // Dismissal unbinds the views and drops the adapter, so the null checks in the update
            // methods turn later calls into no-ops until show() binds them again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });
            layoutManager = new LinearLayoutManager(context);
            // The layout manager is kept in a field because the scroll listener reads the last
            // visible position from it.
            rvMyTeam.setLayoutManager(layoutManager);
            adapter = new MyTeamAdapter(context);
            rvMyTeam.setAdapter(adapter);
            // Runs last because it needs both rvMyTeam and layoutManager to be set.
            initScrollListener();
            return this;
        }

        /**
         * true shows the share button and the empty text and hides the title row; false does the
         * reverse. btn_share is the only one checked because unbind clears all four views
         * together.
         */
        public void updateEmptyState(boolean shouldShowEmpty) {
            if (btn_share != null) {
                if (shouldShowEmpty) {
                    btn_share.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.VISIBLE);
                    ll_title.setVisibility(View.GONE);
                } else {
                    btn_share.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.GONE);
                    ll_title.setVisibility(View.VISIBLE);
                }
            }
        }

        public void updateTeamList(List<TeamTributeInfo.DataBean.TributeBean> dataList, boolean isLoadMore) {
            // The list and flag go to the adapter's setData unchanged.
            if (adapter != null && rvMyTeam != null) {
                adapter.setData(dataList, isLoadMore);
            }
        }

        /**
         * Shared handler for the close icon and the share button, chosen by view id. Sharing casts
         * context to BaseActivity, so a Builder made with any other Context throws
         * ClassCastException here.
         */
        @OnClick({R.id.iv_close, R.id.btn_share})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.btn_share:
                    SharePresenter sharePresenter = new SharePresenter();
                    sharePresenter.share((BaseActivity) context, null);
                    break;
            }
        }

        /**
         * Runs from the dismiss listener. Clearing adapter is what show() later checks to decide
         * whether to bind again.
         */
        private void unbindViews() {
            ButterKnife.unbind(this);
            adapter = null;
        }

        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * dialog is set to null after dismissing, so later show(), dismiss() and isDialogShowing()
         * calls see null and do nothing. Any exception thrown while dismissing is swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    // A null adapter means the views were unbound on dismissal. Binding against
                    // the dialog finds them again, and the adapter is taken back from the
                    // RecyclerView, which still holds it.
                    if (adapter == null) {
                        ButterKnife.bind(this, dialog);
                        adapter = (MyTeamAdapter) rvMyTeam.getAdapter();
                    }
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Uses the older setOnScrollListener, which replaces any listener set before. Requires
         * build() to have set rvMyTeam and layoutManager.
         */
        public void initScrollListener() {
            rvMyTeam.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Updated on every scroll event, so the idle check below sees where scrolling
                // stopped.
                int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (loadMoreEnabled) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //判断是否停止滚动
                            // Loads more only when scrolling stops with the last item visible.
                            // With 20 items, a last visible index of 19 gives 19 + 1 == 20 and
                            // calls loadTributes(true); an index of 17 does nothing.
                            if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                                presenter.loadTributes(true);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
        }

        /**
         * Takes effect on the next idle scroll, since the flag is read each time.
         */
        public void setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
        }

        /**
         * Returns false after dismissal as well as for an empty list, because dismissal drops the
         * adapter.
         */
        public boolean hasTeamData() {
            return adapter != null && adapter.getItemCount() > 0;
        }
    }
}
