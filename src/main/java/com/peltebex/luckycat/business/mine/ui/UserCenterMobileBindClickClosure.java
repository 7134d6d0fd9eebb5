package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserCenterMobileBindClickClosure extends AroundClosure {

	public UserCenterMobileBindClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Unpacks the listener, view and join point stored by UserCenterMobileBindClick.onClick and
		// runs its body.
		UserCenterMobileBindClick.onClickBody((UserCenterMobileBindClick) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
