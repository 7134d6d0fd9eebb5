package com.pelraria.busniess.pig.view;

/**
 * The exchange history list as its host's view; its data comes through app event 26.
 */
public interface ExchangeView {
}
