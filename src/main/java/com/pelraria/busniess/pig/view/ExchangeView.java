package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;

/** The exchange history list's view; its orders come through the app's event 26. */
public interface ExchangeView extends PigContract.PigView {
}
