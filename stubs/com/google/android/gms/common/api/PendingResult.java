/*
 * Stand-in for Play services' PendingResult: the result of a call, here always known at once.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }
}
