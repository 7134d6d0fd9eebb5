package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserCenterHeadClickClosure extends AroundClosure {

	public UserCenterHeadClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Unpacks the listener, view and join point stored by UserCenterHeadClick.onClick and
		// runs its body.
		UserCenterHeadClick.onClickBody((UserCenterHeadClick) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
