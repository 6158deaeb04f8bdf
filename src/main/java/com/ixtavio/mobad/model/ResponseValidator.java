/*
 * Decides whether what the ad service answered holds anything: a response or data is valid when
 * it is there.
 */
package com.ixtavio.mobad.model;

import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;

public class ResponseValidator {
    public static boolean isValidMultiResponse(MultiAdResponse response) {
        return response != null;
    }

    public static boolean isValidMultiData(MultiAdData adData) {
        return adData != null;
    }

    public static boolean isValidResponse(AdResponse response) {
        return response != null;
    }

    public static boolean isValidData(AdData adData) {
        return adData != null;
    }
}
