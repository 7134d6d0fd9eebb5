/*
 * Handles taps on the user-center row of SettingActivity. onClick creates a join point from the
 * class-level static part and passes a closure over the listener, the view and that join point to
 * the once-click aspect. When the aspect lets the click through, handleClick reports dot cat_10052
 * tagged with the activity's login state code and asks the presenter to open the user center.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingUserCenterClick implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  SettingUserCenterClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", SettingUserCenterClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$1", "android.view.View", "v", "", "void"), 81);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(SettingUserCenterClick listener, View v, JoinPoint jp) {
    // Unlike the other settings dots, this one carries the login state code instead of "": for
    // example "1" for a logged-in user who is not a member.
    DotReporter.reportDefaultDot("cat_10052", listener.activity.getLoginStateCode(), "click");
    listener.activity.getPresenter().openUserCenter();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new SettingUserCenterClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // rethrow$ passes the caught Throwable on unchanged, so the aspect's exceptions are not
      // wrapped or swallowed here.
      throw rethrow$(undeclared$);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
