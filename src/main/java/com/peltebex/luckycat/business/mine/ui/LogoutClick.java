package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles clicks on the logout text. That text is visible only to members, see updateLogoutVisibility. The
 * body in handleClick runs only when the once-click aspect lets the click through.
 */
class LogoutClick implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  LogoutClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    // The static part is built once per class and shared by every click.
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", LogoutClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$6", "android.view.View", "v", "", "void"), 121);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(LogoutClick listener, View v, JoinPoint jp) {
    // Reports the click before logging out, while the session still exists.
    DotReporter.reportDefaultDot("cat_10057", "", "click");
    listener.activity.getPresenter().logout();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new LogoutClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // The Throwable from the aspect is rethrown as it is.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Because the cast is erased, checked exceptions pass out of onClick without being declared.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
