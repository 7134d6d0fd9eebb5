/*
 * Reports added or removed accounts along with the current user id list; errors come through
 * AliCallback.
 */
package com.peltebex.luckycat.business.manager.alibc.callback;

import java.util.List;

public interface AliAccountsCallback extends AliCallback {
    void onAccountsAdded(List<String> accountList, List<String> currentuserIdSet);

    void onAccountsRemoved(List<String> accountList, List<String> currentuserIdSet);
}
