/*
 * Unwraps BaseResponse envelopes for RxJava subscribers. A code of 200 passes the data to onNextN,
 * any other code passes the server message to onErrorN, and a stream error passes the exception
 * message to onErrorN.
 */
package cao.hs.pandamovie.http;

import cao.hs.pandamovie.http.base.BaseResponse;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<BaseResponse<T>> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            //请求成功
            onNextN(response.getData());
        } else {
            //请求失败
            onErrorN(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onErrorN(e.getMessage());
    }

    @Override
    public void onCompleted() {}

    protected abstract void onNextN(T t);

    protected abstract void onErrorN(String msg);
}
