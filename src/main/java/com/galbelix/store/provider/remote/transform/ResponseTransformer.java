/*
 * Base class for the API implementations. It supplies two RxJava transformers that turn a
 * BaseHttpResponse with a failed business status into a stream error, plus accessors for the app
 * and user repositories held by AppComponent.getInstance().
 */
package com.galbelix.store.provider.remote.transform;

import com.dalsaria.xfunc.a.d_2;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.core.inject.app.AppRepository;
import com.galbelix.store.provider.core.inject.user.UserRepository;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import io.reactivex.ObservableTransformer;

public class ResponseTransformer {

    public static <T extends BaseHttpResponse, R> ObservableTransformer<T, R> mapResponse(d_2<T, R> mapFunction) {
        return upstream -> upstream.map(response -> {
            // isBizSucceed is called with false in both transformers. The thrown toCompatException
            // becomes onError, so mapFunction only ever sees responses that passed.
            if (!response.isBizSucceed(false)) {
                throw response.toCompatException();
            }
            //返回响应实体数据
            return mapFunction.a(response);
        });
    }

    public static <T extends BaseHttpResponse> ObservableTransformer<T, T> checkBizSucceed() {
        return upstream -> upstream.map(response -> {
            if (!response.isBizSucceed(false)) {
                throw response.toCompatException();
            }
            //返回响应实体数据
            return response;
        });
    }

    /**
     * Both getters read AppComponent.getInstance() on every call rather than caching the
     * repository.
     */
    public AppRepository getAppRepository(){
        return AppComponent.getInstance().appRepository;
    }

    public UserRepository getUserRepository(){
        return AppComponent.getInstance().userRepository;
    }

}
