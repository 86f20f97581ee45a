/*
 * Updates that MineAccountPresenter pushes to the account screen: the full profile, a changed
 * username and a new avatar URL.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyInfoEntity;

public interface MineAccountView extends BaseView {
    void showAccountInfo(MyInfoEntity myInfo);

    void showUsername(String val);

    void showAvatar(String avatarUrl);
}
