/*
 * Handles taps on the customer-service entry of MineFragment. onClick wraps each tap in an AspectJ
 * join point and passes a closure holding this listener, the view and that join point to the
 * once-click aspect. performClick holds the click's work: a click dot with an empty user status,
 * then the presenter's openCustomerService call.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineCustomerServiceClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MineFragment fragment;

    static {
        MineCustomerServiceClick.initStaticPart();
    }

    MineCustomerServiceClick(final MineFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Called only from the static block, so every instance shares one static part describing a
     * public void onClick(View v) method.
     */
    private static void initStaticPart() {
        final Factory factory = new Factory("MineFragment.java", MineCustomerServiceClick.class);
        MineCustomerServiceClick.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.MineFragment$6", "android.view.View", "v", "", "void"), 164);
    }
    
    static final void performClick(final MineCustomerServiceClick mineCustomerServiceClick, final View view, final JoinPoint joinPoint) {
        DotReporter.reportDefaultDot("cat_10047", "", "click");
        mineCustomerServiceClick.fragment.getPresenter().openCustomerService();
    }
    
    @AOnceClick
    @Override
    public void onClick(final View view) {
        try {
            final JoinPoint link = Factory.makeJP(MineCustomerServiceClick.staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new MineCustomerServiceClickClosure(new Object[] { this, view, link }).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased, so whatever was caught, checked or not, is thrown again as it is;
     * the return type only lets onClick write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
