/*
 * Pairs a fixed principal with a session key held in an AtomicReference, so the key can be set or
 * cleared from any thread; the token counts as authenticated exactly while the key is non-null,
 * and invalidate clears it.
 */
package com.vmware.vco.adapter;

import java.util.concurrent.atomic.AtomicReference;

public class AuthenticationToken {

    private final String principal;
    private final AtomicReference<String> sessionKey = new AtomicReference<String>();

    public AuthenticationToken(String principal, String sessionKey) {
        this.principal = principal;
        setSessionKey(sessionKey);
    }

    public boolean isAuthenticated() {
        return getSessionKey() != null;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getSessionKey() {
        return sessionKey.get();
    }

    public void setSessionKey(String key) {
        sessionKey.set(key);
    }

    public void invalidate() {
        sessionKey.set(null);
    }
}
