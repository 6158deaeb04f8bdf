// Stand-in for the Kuaishou ad SDK's ad image (outside SDK, com.kwad.sdk.api).
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
