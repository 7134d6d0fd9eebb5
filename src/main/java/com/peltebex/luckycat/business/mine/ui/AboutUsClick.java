/*
 * Handles taps on the about-us row of SettingActivity. onClick builds an AspectJ join point from
 * the static part prepared when the class loads, packs this listener, the view and that join point
 * into a closure, and passes it to the once-click aspect. The aspect decides whether handleClick
 * runs; handleClick reports click dot cat_10054 and asks the activity's presenter to open the
 * about page.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import com.java02014.onceclick.aop.AOnceClick;
import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AboutUsClick implements View.OnClickListener {
  /**
   * Set once in the static initializer and shared by every instance, so each click only has to
   * build its own join point around it.
   */
  private static JoinPoint.StaticPart clickPointcut;

  final SettingActivity activity;

  AboutUsClick(SettingActivity activity) {
    this.activity = activity;
  }

  static {
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("SettingActivity.java", AboutUsClick.class);
    clickPointcut = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.peltebex.luckycat.business.mine.ui.SettingActivity$3", "android.view.View", "v", "", "void"), 97);
  }

  // Click body, run by the once-click aspect through its closure
  static final void handleClick(AboutUsClick listener, View v, JoinPoint jp) {
    DotReporter.reportDefaultDot("cat_10054", "", "click");
    listener.activity.getPresenter().openAboutUs();
  }

  @Override
  @AOnceClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      OnceClickAspectJ.aspectOf().onceClick(new AboutUsClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Throws any Throwable without wrapping it. Because the cast to T is erased, a checked exception
   * from the aspect leaves onClick unchanged even though onClick declares none.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
