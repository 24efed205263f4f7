// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.net;

public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
