/*
 * Routes clicks on the mobile-binding row through the once-click aspect. onClick packs this
 * listener, the view and a join point into a UserCenterMobileBindClickClosure and passes it to
 * OnceClickAspectJ.onceClick. When the closure runs, onClickBody reports event cat_10062 and, only
 * if MobileBinding reports no bound mobile, asks the activity's presenter to open mobile binding.
 * The join-point static part is created once in the static block.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.mine.bind.MobileBinding;
import com.peltebex.luckycat.business.mine.bind.UserCenterPresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserCenterMobileBindClick implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;    final UserCenterActivity activity;

    static {
        initJoinPoint();
    }    UserCenterMobileBindClick(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserCenterActivity.java", UserCenterMobileBindClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.UserCenterActivity$2", "android.view.View", "v", "", "void"), 113);
    }

    static final void onClickBody(UserCenterMobileBindClick listener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // The click event is reported on every body run, even when the mobile is bound already
        // and the bind screen stays closed.
        DotReporter.reportDefaultDot("cat_10062", "", "click");
        // The presenter is cast to UserCenterPresenter, the type named in UserCenterActivity's
        // @RequiresPresenter annotation.
        if (!MobileBinding.isMobileBound()) {
            ((UserCenterPresenter) listener.activity.getPresenter()).openMobileBind();
        }
    }

    @Override
    @AOnceClick()
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            OnceClickAspectJ aspectOf = OnceClickAspectJ.aspectOf();
            // The slots must stay in the order listener, view, join point, which is the order
            // UserCenterMobileBindClickClosure.run casts them in; any other order fails with a
            // ClassCastException.
            Object[] state = {this, v, joinPoint};
            aspectOf.onceClick(new UserCenterMobileBindClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // The caught Throwable is rethrown without wrapping, so the caller sees the same
            // object.
            throw rethrow(th);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
