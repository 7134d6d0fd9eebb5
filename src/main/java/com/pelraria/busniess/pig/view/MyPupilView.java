package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.MyInvitationListInfo;

public interface MyPupilView {
    void showInvitees(MyInvitationListInfo info, int type);
}
