// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks): a finished
// task that holds either its result or the exception it failed with.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; throws the failure when it is of {@code exceptionType}. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) return result;
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        // Other failures throw IllegalStateException in this stub; Play services throws
        // RuntimeExecutionException.
        throw new IllegalStateException(exception);
    }
}
