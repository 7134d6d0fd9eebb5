package com.pelraria.busniess.pig.contract;

/** The pig fragments' presenter and view pair. */
public interface PigContract {
    interface Presenter {
        void attachView(PigView view);

        void detachView();
    }

    interface PigView {
    }
}
