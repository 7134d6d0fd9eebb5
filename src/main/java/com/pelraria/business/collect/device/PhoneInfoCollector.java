package com.pelraria.business.collect.device;

import com.cyralin.sim.SimInfo;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.preference.PreferenceHelper;

/** Keeps the SIM state and operator (through com.cyralin's SimInfo) once the phone permission is held. */
public class PhoneInfoCollector {
    public static void collect() {
        SimInfo sim = SimInfo.getInstance(AppContext.getContext());
        sim.refresh();
        PreferenceHelper.put("sim_status", sim.getSimStatus());
        PreferenceHelper.putInt("sim_operator", sim.getOperatorType());
    }
}
