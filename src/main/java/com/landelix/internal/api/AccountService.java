/*
 * Looks up account information for a username and password pair.
 */
package com.landelix.internal.api;

public interface AccountService {
    AccountInfo checkBalance( String username, String password );
}
