/*
 * Carries one refresh flag, set through setRefresh.
 */
package com.quadatro.lease.entity;

/** EventBus event posted when an order was paid. */
public class YmzcOrderEvent {
    private boolean refresh;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
