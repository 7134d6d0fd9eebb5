package com.pelraria.busniess.pig.contract;

/**
 * The pig screens' presenter/view pair: a fragment hands itself to its presenter on view creation.
 */
public interface PigContract {
    interface Presenter {
        void attachView(PigView view);

        void detachView();
    }

    interface PigView {
    }
}
