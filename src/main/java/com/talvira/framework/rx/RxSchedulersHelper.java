/*
 * Compose-ready RxJava transformers. io_main subscribes on the io scheduler and delivers on the
 * Android main thread. handleResult applies io_main and then unwraps each EHResult into its
 * content or an error, chosen by result code.
 */
package com.talvira.framework.rx;

import com.talvira.framework.exception.ServerException;
import com.talvira.framework.exception.TokenException;
import com.talvira.framework.model.EHResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxSchedulersHelper {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    public static <T> Observable.Transformer<EHResult<T>, T> handleResult() {

        return new Observable.Transformer<EHResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<EHResult<T>> tObservable) {
                // Scheduling is applied first, so the code check below runs on the main thread.
                return tObservable.compose(RxSchedulersHelper.<EHResult<T>>io_main())
                        .flatMap(new Func1<EHResult<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(EHResult<T> tehResult) {

                                // Code 0 is success and emits the content. Example: code 401
                                // yields TokenException, which is unchecked; code 500, or any
                                // other non-zero value, yields ServerException with the server's
                                // message.
                                if (tehResult.getCode() == 0) {
                                    return Observable.just(tehResult.getContent());
                                } else if (tehResult.getCode() == 401) { // Token过期
                                    return Observable.error(new TokenException("重新登录"));
                                } else {
                                    return Observable.error(new ServerException(tehResult.getMessage()));
                                }
                            }
                        });
            }
        };

    }

}
