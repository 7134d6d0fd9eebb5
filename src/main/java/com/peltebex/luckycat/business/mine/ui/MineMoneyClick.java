/*
 * Handles taps on the pocket-money block of MineFragment. On every tap, the static join-point
 * part, built once at class load, is combined with this listener and the view into a join point.
 * All three go in a closure to the once-click aspect. performClick reports a dot tagged with the
 * user status and calls the presenter's openMoney.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineMoneyClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MineFragment fragment;

    static {
        MineMoneyClick.initStaticPart();
    }

    /**
     * Keeps the fragment so the static performClick can reach its presenter and user status
     * through the listener passed in.
     */
    MineMoneyClick(final MineFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initStaticPart() {
        final Factory factory = new Factory("MineFragment.java", MineMoneyClick.class);
        MineMoneyClick.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.MineFragment$4", "android.view.View", "v", "", "void"), 146);
    }
    
    static final void performClick(final MineMoneyClick mineMoneyClick, final View view, final JoinPoint joinPoint) {
        DotReporter.reportDefaultDot("cat_10045", mineMoneyClick.fragment.getUserStatus(), "click");
        mineMoneyClick.fragment.getPresenter().openMoney();
    }
    
    @AOnceClick
    @Override
    public void onClick(final View view) {
        // Any Throwable from building the join point or from the aspect lands here and is rethrown
        // unwrapped by rethrow$.
        try {
            final JoinPoint link = Factory.makeJP(MineMoneyClick.staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new MineMoneyClickClosure(new Object[] { this, view, link }).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
