package com.quadatro.lease.entity;

/** Reply of checkRefund. */
public class LeaseTuiXuCheckEntity {
}
