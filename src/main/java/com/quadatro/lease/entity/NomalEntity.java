/*
 * Getter-only wrapper; msg stays null unless filled from outside.
 */
package com.quadatro.lease.entity;

/** Reply that carries nothing but its message. */
public class NomalEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
