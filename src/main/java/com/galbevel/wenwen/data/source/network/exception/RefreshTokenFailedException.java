/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.galbevel.wenwen.data.source.network.exception;

public class RefreshTokenFailedException extends RuntimeException {

}
