/*
 * Handles taps on the common-problem row of SettingActivity. onClick creates a join point from the
 * class-level static part and wraps it, with the listener and the view, in a closure for the
 * once-click aspect. The aspect decides whether handleClick runs; handleClick reports dot
 * cat_10053 and asks the presenter to open the common problem page.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonProblemClick implements View.OnClickListener {
  /**
   * Shared static part, filled in by initPointcut before any instance can exist, so onClick never
   * sees it unset.
   */
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  CommonProblemClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", CommonProblemClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$2", "android.view.View", "v", "", "void"), 89);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(CommonProblemClick listener, View v, JoinPoint jp) {
    DotReporter.reportDefaultDot("cat_10053", "", "click");
    listener.activity.getPresenter().openCommonProblem();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new CommonProblemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // Any failure from join point creation or from the aspect is rethrown here as is rather than
      // being wrapped.
      throw rethrow$(undeclared$);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
