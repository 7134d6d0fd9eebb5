/*
 * Bottom sheet that lets the user pick one title from a three-column grid and reports the new pick
 * when the sheet closes. create() binds the views, records the status-0 entry as the original
 * selection, fills the adapter and handles taps: a status-1 entry takes status 0 from the previous
 * pick, while a status-2 entry only shows a toast. Nothing is sent while picking; the dismiss
 * listener compares the status-0 entry with the original and calls DesignationSelectListener only
 * if they differ, then releases.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.DesignationAdapter;
import com.pelraria.busniess.pig.bean.DesignationInfo;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class DesignationDialog extends Dialog {


    private DesignationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 称号设置 Builder
     */
    public static class Builder {
        private Context context;
        private DesignationDialog dialog;
        private DesignationSelectListener selectListener;
        private DesignationInfo info;
        @Bind(R.id.tv_title)
        StrokeTextView tv_title;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerview;

        private DesignationAdapter adapter;

        DesignationInfo.DataBean.ListBean selectedBean;  // 原本选中项
        private boolean selectionMade = false;  // 是否进行新的选择

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectListener(DesignationSelectListener listener) {
            this.selectListener = listener;
            return this;
        }

        /**
         * designationInfo, its data and its list must be non-null here, because the list is read
         * without checks below.
         */
        public Builder create(DesignationInfo designationInfo) {
            info = designationInfo;
            dialog = new DesignationDialog(context, R.style.bottom_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_designation_layout, null);

            // Full screen width and content height, pinned to the bottom.
            int width = StatusBarUtils.getScreenWidth(context);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ButterKnife.bind(this, layout);

            tv_title.setShaderColor(Color.WHITE);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Takes the first status-0 entry that is not the original selection. For
                    // example, with list [A:0, B:1] and A as the original, tapping B gives [A:1,
                    // B:0], so B is reported. Tapping back to A leaves A as the only status-0
                    // entry, and nothing is reported.
                    DesignationInfo.DataBean.ListBean curSelectedItem = null;
                    if (designationInfo != null && designationInfo.getData() != null && designationInfo.getData().getList() != null) {
                        for (DesignationInfo.DataBean.ListBean listBean : designationInfo.getData().getList()) {
                            if (listBean.getStatus() == 0 && listBean != selectedBean) {
                                selectionMade = true;
                                curSelectedItem = listBean;
                                break;
                            }
                        }
                    }

                    // release runs whether or not a pick is reported, clearing the listener and
                    // view bindings.
                    if (selectionMade && selectListener != null && curSelectedItem != null) {
                        selectListener.onSelected(curSelectedItem);
                    }
                    release();
                }
            });

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerview.setLayoutManager(layoutManager);
            adapter = new DesignationAdapter(context);
            recyclerview.setAdapter(adapter);
            // Records the entry selected when the sheet opens, so dismissal can tell a new pick
            // from the original.
            for (DesignationInfo.DataBean.ListBean listBean : designationInfo.getData().getList()) {
                if (listBean.getStatus() == 0) {  // 找出当前选中项
                    selectedBean = listBean;
                    break;
                }
            }

            adapter.addItems(designationInfo.getData().getList());
            adapter.setItemClickListener(new DesignationAdapter.OnDesignationClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    DesignationInfo.DataBean.ListBean item = adapter.getItem(position);
                    // Status 1 is selectable: the current status-0 entry in the info list is set
                    // to 1 first, then the tapped item gets 0, so the previous pick loses status 0
                    // before the tap gains it; the grid is redrawn to show this.
                    if (item.getStatus() == 1) {
                        for (DesignationInfo.DataBean.ListBean listBean : designationInfo.getData().getList()) {
                            if (listBean.getStatus() == 0) {
                                listBean.setStatus(1);
                                break;
                            }
                        }
                        item.setStatus(0);
                        adapter.notifyDataSetChanged();

                    } else if (item.getStatus() == 2) {
                        // Status 2 cannot be chosen and only shows a toast; a tap on the status-0
                        // entry falls through both branches.
                        ToastUtils.show("头像框还未解锁");
                    }
                }
            });

            return this;
        }

        @OnClick(R.id.iv_close)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
            }
        }

        /**
         * Drops the listener so a later dismissal cannot report again.
         */
        private void release() {
            selectListener = null;
            ButterKnife.unbind(this);
        }

        /**
         * Dismissal triggers the dismiss listener above, which reports any new pick; exceptions
         * are swallowed, and dialog is cleared only when dismiss returns.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }

        /**
         * Does nothing until create has built the dialog.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    public interface DesignationSelectListener {
        void onSelected(DesignationInfo.DataBean.ListBean selectedBean);
    }
}
