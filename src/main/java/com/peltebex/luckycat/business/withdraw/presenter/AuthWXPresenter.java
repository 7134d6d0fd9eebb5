/*
 * Empty presenter for AuthWXActivity; all of its behaviour comes from the FragmentPresenter base
 * class.
 */
package com.peltebex.luckycat.business.withdraw.presenter;

import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.withdraw.ui.AuthWXActivity;

public class AuthWXPresenter extends FragmentPresenter<AuthWXActivity> {

}
