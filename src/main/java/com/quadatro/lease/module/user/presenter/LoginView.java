/*
 * Callbacks from LoginPresenter: a successful login with its result, and the end of the SMS
 * countdown or a failed code request.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LoginEntity;

public interface LoginView extends BaseView {


    void onLoginSuccess(LoginEntity loginResult);

    void onCountdownEnd();
}
