package com.alleno.driver.API.retrofit;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: tries again up to count times, the first after delay ms and each next one
 * increaseDelay ms later than the one before; after that the error goes on to the observer.
 */
public class RetryExceptionFunc implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;
    private int retries;

    public RetryExceptionFunc(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(e -> {
            if (++retries > count) {
                return Observable.error(e);
            }
            return Observable.timer(delay + (retries - 1) * increaseDelay, TimeUnit.MILLISECONDS);
        });
    }
}
