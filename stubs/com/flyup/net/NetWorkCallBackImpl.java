// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.net;

public class NetWorkCallBackImpl implements NetWorkCallBack<Object> {
    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object response) {
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        return false;
    }
}
