/*
 * The directory that holds one product's configs: a file per config id, type and version, plus
 * the saved update state (max version and the network type to retry on).
 */
package com.heytap.nearx.cloudconfig.update

import java.io.File

class DirConfig(private val dir: File, private val conditionFlag: Int = 0) {
    private val stateFile = File(dir, "update_state")
    private var maxVersion = 0
    private var retryNetType = -1
    private var savedRetryNetType = -1

    init {
        dir.mkdirs()
        if (stateFile.exists()) {
            stateFile.readText().split(",").let {
                maxVersion = it[0].toInt()
                savedRetryNetType = it[1].toInt()
                retryNetType = savedRetryNetType
            }
        }
    }

    /** The highest version stored for the config, or -1 when none is stored. */
    fun versionOf(configId: String): Int = dir.list().orEmpty()
        .filter { it.startsWith("$configId#") && !it.endsWith(".tmp") }
        .mapNotNull { it.substringAfterLast('#').toIntOrNull() }
        .maxOrNull() ?: -1

    fun requestConditions(): Int = conditionFlag

    fun saveMaxVersion(version: Int) {
        maxVersion = version
    }

    fun maxVersion(): Int = maxVersion

    fun setRetryNetType(type: Int) {
        retryNetType = type
    }

    fun retryNetType(): Int = retryNetType

    /** True when the last saved state was already waiting for wifi. */
    fun hasPendingRetry(): Boolean = savedRetryNetType == 1

    fun saveUpdateState() {
        stateFile.writeText("$maxVersion,$retryNetType")
        savedRetryNetType = retryNetType
    }

    fun configFilePath(configId: String, version: Int, type: Int): String =
        File(dir, "$configId#$type#$version").path

    fun deleteConfigFile(configId: String, type: Int, file: File) {
        file.delete()
    }
}
