package com.peltebex.luckycat.business.mine.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserCenterWechatBindClickClosure extends AroundClosure {

	public UserCenterWechatBindClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Unpacks the listener, view and join point stored by UserCenterWechatBindClick.onClick and
		// runs its body.
		UserCenterWechatBindClick.onClickBody((UserCenterWechatBindClick) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
