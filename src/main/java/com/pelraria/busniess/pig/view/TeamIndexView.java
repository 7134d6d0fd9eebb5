package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.TeamIndexInfo;

public interface TeamIndexView {
    void showTeamIndex(TeamIndexInfo info);
}
