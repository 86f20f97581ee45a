package com.quadatro.lease.entity;

/** Reply of getPayLog. */
public class LeasePayLogEntity {
}
