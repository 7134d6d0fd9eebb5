package com.pelraria.busniess.pig.utils;

/**
 * The same {@code <size>} tag handler under the name the profit-cat screen uses.
 */
public class SizeTagHandler extends CoinImageGetter {
    public SizeTagHandler(int sizeDp) {
        super(sizeDp);
    }
}
