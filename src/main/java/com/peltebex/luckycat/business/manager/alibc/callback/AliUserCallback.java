/*
 * Callback that delivers a loaded AliUser, or an error through AliCallback.
 */
package com.peltebex.luckycat.business.manager.alibc.callback;

import com.peltebex.luckycat.business.manager.alibc.bean.AliUser;

public interface AliUserCallback extends AliCallback {
    void onUserLoaded(AliUser user);
}
