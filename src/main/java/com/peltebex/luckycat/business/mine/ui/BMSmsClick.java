package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the bind button of the bind-phone SMS screen. onClick passes the click to
 * OnceClickAspectJ; the body, which binds the number with the code entered, lives in doClick.
 */
class BMSmsClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final BMSmsActivity activity;

    static {
        Factory factory = new Factory("BMSmsActivity.java", BMSmsClick.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.BMSmsActivity$3", "android.view.View", "v", "", "void"), 60);
    }

    BMSmsClick(BMSmsActivity activity) {
        this.activity = activity;
    }

    static final void doClick(BMSmsClick listener, View view, JoinPoint joinPoint) {
        listener.activity.bindMobile();
    }

    @AOnceClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new BMSmsClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
