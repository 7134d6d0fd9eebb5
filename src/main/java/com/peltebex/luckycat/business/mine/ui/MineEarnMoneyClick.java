/*
 * Handles taps on the earn-money entry of MineFragment. Each tap builds a join point from the
 * shared static part and passes it to the once-click aspect inside a closure, together with this
 * listener and the view. performClick does the actual work: a click dot with an empty status and
 * the presenter's openEarnMoney call.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineEarnMoneyClick implements View.OnClickListener {
    /**
     * Set by the static initializer, so it is ready before any constructor or onClick runs.
     */
    private static JoinPoint.StaticPart staticPart;
    final MineFragment fragment;

    static {
        MineEarnMoneyClick.initStaticPart();
    }

    MineEarnMoneyClick(final MineFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initStaticPart() {
        final Factory factory = new Factory("MineFragment.java", MineEarnMoneyClick.class);
        MineEarnMoneyClick.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.MineFragment$5", "android.view.View", "v", "", "void"), 155);
    }
    
    /**
     * The dot here carries an empty status, unlike the head and money handlers, which ask the
     * fragment for one.
     */
    static final void performClick(final MineEarnMoneyClick mineEarnMoneyClick, final View view, final JoinPoint joinPoint) {
        DotReporter.reportDefaultDot("cat_10046", "", "click");
        mineEarnMoneyClick.fragment.getPresenter().openEarnMoney();
    }
    
    @AOnceClick
    @Override
    public void onClick(final View view) {
        try {
            final JoinPoint link = Factory.makeJP(MineEarnMoneyClick.staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new MineEarnMoneyClickClosure(new Object[] { this, view, link }).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
