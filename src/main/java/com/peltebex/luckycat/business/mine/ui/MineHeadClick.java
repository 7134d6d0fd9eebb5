/*
 * Handles taps on the avatar of MineFragment. onClick turns the tap into a join point and gives
 * the once-click aspect a closure holding this listener, the view and the join point. performClick
 * reports a click dot tagged with the fragment's current user status, then calls the presenter's
 * onHeadClick.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineHeadClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MineFragment fragment;

    static {
        MineHeadClick.initStaticPart();
    }

    MineHeadClick(final MineFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initStaticPart() {
        final Factory factory = new Factory("MineFragment.java", MineHeadClick.class);
        MineHeadClick.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.MineFragment$8", "android.view.View", "v", "", "void"), 180);
    }
    
    /**
     * getUserStatus is read at click time, so the dot carries "0", "1" or "2" for the login and
     * member state at that moment.
     */
    static final void performClick(final MineHeadClick mineHeadClick, final View view, final JoinPoint joinPoint) {
        DotReporter.reportDefaultDot("cat_10043", mineHeadClick.fragment.getUserStatus(), "click");
        mineHeadClick.fragment.getPresenter().onHeadClick();
    }
    
    @AOnceClick
    @Override
    public void onClick(final View view) {
        try {
            final JoinPoint link = Factory.makeJP(MineHeadClick.staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new MineHeadClickClosure(new Object[] { this, view, link }).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows the caught Throwable unwrapped; since the cast is erased, no ClassCastException can
     * arise here.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
