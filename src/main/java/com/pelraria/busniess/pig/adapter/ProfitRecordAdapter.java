package com.pelraria.busniess.pig.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.busniess.pig.bean.ProfitCatItemInfo;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dividend-cat records: who got a cat and when.
 */
public class ProfitRecordAdapter extends RecyclerView.Adapter<ProfitRecordAdapter.Holder> {
    private final List<ProfitCatItemInfo> records = new ArrayList<>();

    public void setData(List<ProfitCatItemInfo> list) {
        records.clear();
        addData(list);
    }

    public void addData(List<ProfitCatItemInfo> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProfitCatItemInfo info = records.get(position);
        holder.name.setText(info.nickname);
        holder.time.setText(info.timeStr);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
