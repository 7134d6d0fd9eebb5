/*
 * Handles taps on the check-for-updates row of SettingActivity in the same way as the other
 * settings listeners. onClick creates a join point from the class-level static part and hands a
 * closure over the listener, the view and that join point to the once-click aspect. When the
 * aspect lets the click through, handleClick reports dot cat_10056 and calls the presenter's
 * checkForUpdates.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckUpdateClick implements View.OnClickListener {
  /**
   * Built once when the class loads; every click reuses it as the static half of its join point.
   */
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  CheckUpdateClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", CheckUpdateClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$5", "android.view.View", "v", "", "void"), 113);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(CheckUpdateClick listener, View v, JoinPoint jp) {
    DotReporter.reportDefaultDot("cat_10056", "", "click");
    listener.activity.getPresenter().checkForUpdates();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new CheckUpdateClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // Goes through rethrow$, so whatever the aspect throws, checked or not, reaches the caller
      // as the same object.
      throw rethrow$(undeclared$);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
