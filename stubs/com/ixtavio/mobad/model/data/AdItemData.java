// Stand-in for the maker's ad SDK internals (outside SDK): one ad as the ad service sends it, with its materials.
package com.ixtavio.mobad.model.data;

import java.util.Collections;
import java.util.List;

public class AdItemData {
    private final String posId;
    private final List<MaterialData> materialDataList;

    public AdItemData(String posId, List<MaterialData> materialDataList) {
        this.posId = posId;
        this.materialDataList = materialDataList == null ? Collections.<MaterialData>emptyList() : materialDataList;
    }

    public String getPosId() {
        return posId;
    }

    public List<MaterialData> getMaterialDataList() {
        return materialDataList;
    }
}
