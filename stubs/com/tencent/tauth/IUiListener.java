/* Stand-in for the QQ open SDK (not served): share result callbacks. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
