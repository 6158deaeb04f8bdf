// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): taps on a native ad's compliance views (privacy, permissions, description).
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeComplianceListener {
    void onClick(View view);

    void onClose();
}
