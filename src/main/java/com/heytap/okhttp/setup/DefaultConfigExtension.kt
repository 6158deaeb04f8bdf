/*
 * The extension HeyInitializer hands to the cloud config builder: it adds nothing to the defaults.
 */
package com.heytap.okhttp.setup

import com.heytap.nearx.cloudconfig.ConfigExtension

class DefaultConfigExtension : ConfigExtension
