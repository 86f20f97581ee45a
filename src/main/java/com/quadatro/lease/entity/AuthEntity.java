package com.quadatro.lease.entity;

/** Reply of getAuth (identity authentication). */
public class AuthEntity {
}
