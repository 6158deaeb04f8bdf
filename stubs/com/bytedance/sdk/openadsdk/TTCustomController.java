// Stand-in for the Pangle ad SDK's privacy controller (outside SDK, com.bytedance.sdk.openadsdk): the app may hand its own OAID.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
