package com.pelraria.business.indulge;

import com.pelraria.business.common.storage.preference.PreferenceHelper;

/** Play-time (anti-addiction) bookkeeping: a login starts the counted session. */
public class AntiIndulgeManager {
    private static final AntiIndulgeManager INSTANCE = new AntiIndulgeManager();

    public static AntiIndulgeManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess() {
        PreferenceHelper.putLong("anti_indulge_session_start", System.currentTimeMillis());
    }
}
