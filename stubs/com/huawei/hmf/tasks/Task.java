// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.hmf.tasks;

/**
 * A task that is already complete when created, with either a result or an exception. A listener
 * added for the matching outcome runs at once on the calling thread; the other kind never runs.
 */
public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> completed(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception exception) {
        if (exception == null) throw new NullPointerException("exception");
        return new Task<>(null, exception);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
