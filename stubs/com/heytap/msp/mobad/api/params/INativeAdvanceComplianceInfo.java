// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the app facts an app-download ad must show.
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();
}
