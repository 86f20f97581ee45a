/*
 * Groups marker classes posted as events; subscribers match on the class alone. Only
 * LoginSuccessToMain carries data, a LoginEntity that is null when the no-argument constructor is
 * used.
 */
package com.quadatro.lease.entity;

/** EventBus events. */
public class EventModel {
    public static class EditPhoneSuccess {
    }

    public static class FaceCheckSuccess {
    }

    public static class LeaseIndexRefresh {
    }

    public static class LeaseOrderRefresh {
    }

    public static class LeaseWeiZhangPaySuccess {
    }

    public static class LoginSuccess {
    }

    public static class LoginSuccessToMain {
        public LoginEntity entity;

        public LoginSuccessToMain() {
        }

        public LoginSuccessToMain(LoginEntity entity) {
            this.entity = entity;
        }
    }

    public static class RefreshMy {
    }

    public static class RentCarAddBank {
    }
}
