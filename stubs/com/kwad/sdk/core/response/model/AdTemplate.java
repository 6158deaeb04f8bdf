// Stand-in for the Kuaishou ad SDK's ad template model (outside SDK, com.kwad.sdk.core.response.model): its ad infos.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
