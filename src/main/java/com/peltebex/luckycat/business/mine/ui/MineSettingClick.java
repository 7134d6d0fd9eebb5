/*
 * Handles taps on the settings entry of MineFragment. onClick packs this listener, the view and a
 * fresh join point built from the static part into a closure for the once-click aspect.
 * performClick does the work: a click dot with an empty status and the presenter's openSetting
 * call.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineSettingClick implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MineFragment fragment;

    static {
        MineSettingClick.initStaticPart();
    }

    MineSettingClick(final MineFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Called only from the static block, so the static part is built once and shared by all
     * instances.
     */
    private static void initStaticPart() {
        final Factory factory = new Factory("MineFragment.java", MineSettingClick.class);
        MineSettingClick.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.MineFragment$7", "android.view.View", "v", "", "void"), 172);
    }
    
    static final void performClick(final MineSettingClick mineSettingClick, final View view, final JoinPoint joinPoint) {
        DotReporter.reportDefaultDot("cat_10048", "", "click");
        mineSettingClick.fragment.getPresenter().openSetting();
    }
    
    @AOnceClick
    @Override
    public void onClick(final View view) {
        try {
            final JoinPoint link = Factory.makeJP(MineSettingClick.staticPart, this, this, view);
            OnceClickAspectJ.aspectOf().onceClick(new MineSettingClickClosure(new Object[] { this, view, link }).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lets onClick rethrow a checked Throwable without declaring it, since T is erased and the
     * cast is never checked.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
