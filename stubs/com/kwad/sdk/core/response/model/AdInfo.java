// Stand-in for the Kuaishou ad SDK's ad info model (outside SDK, com.kwad.sdk.core.response.model): the base info fields read.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String productName;
        public String appPackageName;
    }
}
