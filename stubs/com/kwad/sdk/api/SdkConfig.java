// Stand-in for the Kuaishou ad SDK's init config (outside SDK, com.kwad.sdk.api): the builder settings the project uses.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;
    final KsCustomController customController;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * This flag is ignored here, as is debug below, while the SDK's builder applies both.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
