package com.pelraria.busniess.pig.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelraria.busniess.pig.bean.RegionProviderManager;
import com.pelraria.walkmonkey.R;

import java.util.List;

/**
 * The region picker at the bottom of the screen: a province, then one of its cities; the listener gets
 * "province city".
 */
public class BottomDialog extends Dialog {
    private BottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(String region);
    }

    public static class Builder {
        private final Context context;
        private BottomDialog dialog;
        private ListView listView;
        private OnRegionSelectedListener listener;
        private String province;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new BottomDialog(context);
            listView = new ListView(context);
            listView.setBackgroundColor(0xFFFFFFFF);
            dialog.setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_352)));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showList(RegionProviderManager.getInstance().getProvinces());
            listView.setOnItemClickListener((parent, view, position, id) -> {
                String name = (String) parent.getItemAtPosition(position);
                if (province == null) {
                    province = name;
                    showList(RegionProviderManager.getInstance().getCities(name));
                } else {
                    if (listener != null) {
                        listener.onRegionSelected(province + " " + name);
                    }
                    dismiss();
                }
            });
            return this;
        }

        private void showList(List<String> names) {
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        }

        public Builder setOnRegionSelectedListener(OnRegionSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
