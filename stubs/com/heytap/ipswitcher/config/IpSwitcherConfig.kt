// Stand-in for the maker's IP switcher SDK (outside SDK): com.heytap.ipswitcher.config.IpSwitcherConfig, a config service class.
package com.heytap.ipswitcher.config

class IpSwitcherConfig
