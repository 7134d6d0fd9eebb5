/*
 * Wraps a call for AspectJ around-advice: run ignores its args, casts state slots 0, 1 and 2 to
 * listener, view and join point, then calls MineHeadClick.performClick and returns null.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineHeadClickClosure extends AroundClosure {

	public MineHeadClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MineHeadClick.performClick((MineHeadClick) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
