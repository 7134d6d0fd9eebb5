/*
 * Holds the arguments captured at a click join point and, when run, forwards them to the
 * listener's onClickAroundBody so the click body executes.
 */
package com.melrivik.core.common.base._activity_fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure that runs the original click body of BaseActivity's anonymous listener.
 */

public class ClickAdviceClosure extends AroundClosure
{

    public ClickAdviceClosure(
        Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(
        java.lang.Object[] ajc$args)
    {
        Object[] state = ((Object[]) (this.state));
        // The state array has a fixed layout: index 0 is the listener, 1 the clicked View and 2
        // the JoinPoint. The run arguments are ignored and the result is always null.
        BaseActivity$1.onClickAroundBody((BaseActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
