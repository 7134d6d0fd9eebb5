package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.MyInvitationInfo;

public interface InviteView {
    void showInviteData(MyInvitationInfo info, boolean onlyLoadCache);
}
