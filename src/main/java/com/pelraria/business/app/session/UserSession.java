package com.pelraria.business.app.session;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;

/** The current user's id without a context at hand. */
public class UserSession {
    public static int getUserId() {
        return AccountManager.getInstance(AppContext.getContext()).getUserId();
    }
}
