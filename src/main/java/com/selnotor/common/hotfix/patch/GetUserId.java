/*
 * Supplies the user id for patch checks and load records.
 */
package com.selnotor.common.hotfix.patch;

/**
 * Asked each time a user id is sent, so it follows the user logged in at that moment.
 */
public interface GetUserId {
    String userid();
}
