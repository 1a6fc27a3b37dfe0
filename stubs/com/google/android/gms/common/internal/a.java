/*
 * Stand-in for Play services' base client of a bound Google service (no Play services here):
 * connection state m under lock f, the service broker h under lock g, and the handler e that
 * gets the connection messages; h() gives the connected service interface, g asks the broker for
 * the service with the account x, and o hands connection failures to a listener.
 */
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionAdapter;
import unnamed.tx7;

public abstract class a {
    public final Object f = new Object();
    public final Object g = new Object();
    public final Handler e;
    public final AtomicInteger w = new AtomicInteger();
    public int m = 1;
    public boolean u;
    public tx7 h;
    public IInterface service;
    public Object x;
    public ConnectionAdapter o;

    protected a(Looper looper) {
        this.e = new Handler(looper);
    }

    public IInterface h() {
        return service;
    }

    /** Asks the broker for the remote service; no broker answers here. */
    public void g(Object accountAccessor, Object account) {
    }
}
