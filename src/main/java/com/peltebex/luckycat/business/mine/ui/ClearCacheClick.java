package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearCacheClick implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  ClearCacheClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", ClearCacheClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$4", "android.view.View", "v", "", "void"), 105);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(ClearCacheClick listener, View v, JoinPoint jp) {
    DotReporter.reportDefaultDot("cat_10055", "", "click");
    // Only the presenter call happens here; nothing in this method updates tvCacheSize.
    listener.activity.getPresenter().clearCache();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new ClearCacheClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Erased generic cast: the Throwable is rethrown as is, and the declared RuntimeException return
   * is never produced.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
