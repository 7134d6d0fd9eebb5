/*
 * Routes clicks on the WeChat-binding row through the once-click aspect. onClick packs this
 * listener, the view and a join point into a UserCenterWechatBindClickClosure and passes it to
 * OnceClickAspectJ.onceClick. onClickBody toggles the binding: if ThirdPlatformBinder reports
 * platform type 2 as bound, it reports cat_10099 and asks the presenter to unbind; otherwise it
 * reports cat_10063 and asks it to bind.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.mine.bind.ThirdPlatformBinder;
import com.peltebex.luckycat.business.mine.bind.UserCenterPresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserCenterWechatBindClick implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;    final UserCenterActivity activity;

    static {
        initJoinPoint();
    }    UserCenterWechatBindClick(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserCenterActivity.java", UserCenterWechatBindClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.UserCenterActivity$3", "android.view.View", "v", "", "void"), 123);
    }

    static final void onClickBody(UserCenterWechatBindClick listener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Exactly one of cat_10099 (bound, so unbind) and cat_10063 (not bound, so bind) is
        // reported per body run; the return keeps an unbind click from also binding.
        if (ThirdPlatformBinder.isPlatformBound(2)) {
            DotReporter.reportDefaultDot("cat_10099", "", "click");
            ((UserCenterPresenter) listener.activity.getPresenter()).unbindWechat();
            return;
        }
        DotReporter.reportDefaultDot("cat_10063", "", "click");
        ((UserCenterPresenter) listener.activity.getPresenter()).bindWechat();
    }

    @Override
    @AOnceClick()
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // The state array order this, v, joinPoint matches the casts in
            // UserCenterWechatBindClickClosure.run.
            OnceClickAspectJ.aspectOf().onceClick(new UserCenterWechatBindClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
