package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.InComeInfo;

public interface InComeView {
    void showData(InComeInfo info, int pageIndex);

    void showEmpty();
}
