// Stand-in for the maker's ad SDK internals (outside SDK): the messages of its error codes.
package com.ixtavio.mobad.ad;

public class ErrorCodes {
    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "no ad";
            case 10001:
                return "ad data is null";
            default:
                return "error code:" + code;
        }
    }
}
