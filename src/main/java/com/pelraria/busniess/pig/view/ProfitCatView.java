package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.ProfitCatBean;

public interface ProfitCatView {
    void showProfitData(int position, ProfitCatBean info);

    void appendRecords(int position, ProfitCatBean info);
}
