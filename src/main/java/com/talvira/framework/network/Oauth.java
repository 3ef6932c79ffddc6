/*
 * Token flows over OauthApi. login and refreshToken each call the API with io-thread subscription
 * and main-thread delivery, call save on the returned token and re-emit it. checkOauth first
 * checks the stored token and requests a refresh only when one exists with a non-zero expiresIn,
 * turning the outcome into a Boolean.
 */
package com.talvira.framework.network;

import com.talvira.framework.model.Token;
import com.talvira.framework.rx.RxSchedulersHelper;

import rx.Observable;
import rx.functions.Func1;

public class Oauth {


    public static Observable<Token> login(String name, String pwd) {

        OauthApi oauthApi = Network.defaultRetrofit().create(OauthApi.class);
        return oauthApi.login(name, pwd)
                .compose(RxSchedulersHelper.io_main())
                .flatMap(new Func1<Token, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Token o) {
                        // Runs on the main thread, because the observeOn inside io_main comes
                        // before this flatMap.
                        o.save(); //保存token
                        return Observable.just(o);
                    }
                });

    }

    public static Observable<Boolean> checkOauth() {

        // The condition is evaluated once, when checkOauth is called, not at subscription.
        // Example: with no stored token, or with expiresIn 0, the value is false, so no request is
        // made and the chain emits false.
        return Observable.just(Token.token() != null && Token.token().getExpiresIn() != 0)
                .flatMap(new Func1<Boolean, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Boolean aBoolean) {
                        if (aBoolean) {
                            // refresh token
                            OauthApi oauthApi = Network.defaultRetrofit().create(OauthApi.class);
                            return oauthApi.refreshToken().compose(RxSchedulersHelper.io_main());
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .flatMap(new Func1<Token, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Token o) {
                        // A null here comes only from the skipped branch; a failed refresh arrives
                        // as onError, not as false.
                        if (o != null) {
                            o.save();
                            return Observable.just(true);
                        } else {
                            return Observable.just(false);
                        }
                    }
                });

    }

    public static Observable<Token> refreshToken() {

        OauthApi oauthApi = Network.defaultRetrofit().create(OauthApi.class);
        return oauthApi.refreshToken()
                .compose(RxSchedulersHelper.io_main())
                .flatMap(new Func1<Token, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Token o) {
                        o.save();
                        return Observable.just(o);
                    }
                });

    }
}
