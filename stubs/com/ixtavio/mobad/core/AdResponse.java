// Stand-in for the maker's ad SDK internals (outside SDK): the ad service's response to a single-ad load.
package com.ixtavio.mobad.core;

public class AdResponse {
    private String responseId;
    private int status;
    private String info;
    private int type;
    private long timestamp;
    private int count;

    public String getResponseId() {
        return responseId;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
