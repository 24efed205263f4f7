// Stand-in for the maker's com.flyup library (not served): the callback type that
// NetworkDataApi calls, on the UI thread, for NetWorkCallBackImpl and the presenters alike.
package com.flyup.net;

public interface NetWorkCallBack<T> {
    boolean onStart(String url);

    boolean onSuccess(String url, T response);

    boolean onFailure(String url, HttpException e);
}
