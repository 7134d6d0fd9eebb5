/*
 * Routes clicks on the header row through the once-click aspect. onClick builds a join point,
 * packs this listener, the view and the join point into a UserCenterHeadClickClosure, and passes
 * it to OnceClickAspectJ.onceClick; the closure calls onClickBody, which is empty. The static
 * join-point part is built once in the static block.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserCenterHeadClick implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;    final UserCenterActivity activity;

    static {
        initJoinPoint();
    }    UserCenterHeadClick(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserCenterActivity.java", UserCenterHeadClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.UserCenterActivity$1", "android.view.View", "v", "", "void"), 107);
    }

    static final void onClickBody(UserCenterHeadClick listener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // 头像点击不做处理
    }

    @Override
    @AOnceClick()
    public void onClick(View v) {
        try {
            // The join point records this listener as both this and target, with the clicked view
            // as its only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Order listener, view, join point must match the indices
            // UserCenterHeadClickClosure reads.
            OnceClickAspectJ.aspectOf().onceClick(new UserCenterHeadClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow lets any Throwable leave onClick unchanged, even though onClick declares no
            // checked exceptions.
            throw rethrow(th);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original Throwable is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
