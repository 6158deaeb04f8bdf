// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.http.detector.NetworkDetectorManager.
package com.heytap.nearx.http.detector

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class NetworkDetectorManager(val productId: String, val cloudConfig: CloudConfigCtrl)
