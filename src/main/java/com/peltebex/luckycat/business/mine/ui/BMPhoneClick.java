package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the next button of the bind-phone screen. onClick passes the click to
 * OnceClickAspectJ; the body, which opens the SMS step for the number entered, lives in doClick.
 */
class BMPhoneClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final BMPhoneActivity activity;

    static {
        Factory factory = new Factory("BMPhoneActivity.java", BMPhoneClick.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.BMPhoneActivity$2", "android.view.View", "v", "", "void"), 60);
    }

    BMPhoneClick(BMPhoneActivity activity) {
        this.activity = activity;
    }

    static final void doClick(BMPhoneClick listener, View view, JoinPoint joinPoint) {
        listener.activity.openSmsStep();
    }

    @AOnceClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new BMPhoneClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
