/*
 * Interface fields are implicitly static final, so UserController's mapping can use USERS as a
 * constant.
 */
package com.example;

public interface Paths {
    String USERS = "/users";
}
