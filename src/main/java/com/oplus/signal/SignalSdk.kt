/*
 * Binds the calling app to a service in the com.oplus.games package and forwards game information
 * to it over an AIDL interface. Suspending callers go through checkConnection. It parks their
 * continuations in conList, starts a bind, and waits up to five seconds. onServiceConnected then
 * stores iService, reads the server version, registers the log callback, sets isBind and resumes
 * every waiting caller. sendGameInfo is the main entry: init must run first so the application
 * context is stored, then initSupport caches whether the feature is available. A disconnect clears
 * iService and isBind, so the next call binds again.
 */
package com.oplus.signal

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.IBinder
import com.oplus.log.SignalLog
import com.oplus.log.SignalTree
import com.oplus.signal.export.IAssistantCallback
import com.oplus.signal.export.ISignalInterface
import com.oplus.signal.util.runCatch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object SignalSdk {

    const val TAG = "SignalSdk"

    /**
     * Timeout in milliseconds: 5 * 1000 = 5000, so a caller waits at most five seconds for the
     * bind.
     */
    private const val IPC_TIME_OUT = 5 * 1000L

    private const val targetPkg = "com.oplus.games"
    private const val action = "android.intent.action.SignalSdk"
    private const val serviceComponent = "com.oplus.signal.SignalService"
    private const val KEY_PKG = "package_name"
    private const val KEY_CLIENT_VERSION = "aidl_version"
    private const val VALUE_CLIENT_VERSION = 1

    @Volatile
    private var isBind = false

    @Volatile
    private var hasInit = false

    private var serverVersionCode = 1

    private var iService: ISignalInterface? = null

    /**
     * Callers waiting for a connection. Copy-on-write lets onServiceConnected iterate while other
     * callers add themselves.
     */
    private val conList = CopyOnWriteArrayList<CancellableContinuation<Unit?>>()
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A failure in any setup call is captured here, so isBind stays false and the waiters
            // resume with null instead of Unit.
            val score = kotlin.runCatching {
                iService = ISignalInterface.Stub.asInterface(binder)
                serverVersionCode = iService?.serverVersionCode ?: 1
                iService?.registerAssistantCallback(assistantCallback)
                isBind = true
            }
            SignalLog.i(TAG, "onServiceConnected $score, serverVersionCode: $serverVersionCode")
            conList.forEach {
                // A caller whose timeout already fired has a cancelled continuation, so only
                // active ones are resumed.
                if (it.isActive) {
                    it.resume(score.getOrNull())
                }
            }
            // Clearing after a connect means a later reconnect resumes only the callers queued
            // after this point.
            conList.clear()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            SignalLog.i(TAG, "onServiceDisconnected")
            isBind = false
            iService = null
        }
    }

    private val assistantCallback = object : IAssistantCallback.Stub() {
        override fun onLogStateChange(hasLog: Boolean, needHprofDump: Boolean) {
            SignalTree.refreshLog(hasLog, needHprofDump)
        }
    }

    private suspend fun <T> checkConnection(doOnBind: () -> T): T? {
        SignalLog.i(TAG, "constructConnection isBind: $isBind")
        // Only a cached false stops here. A null (not yet known) falls through, so initSupport can
        // use this method to bind.
        if (isSupport == false) {
            SignalLog.w(TAG, "checkConnection isSupport is false!")
            return null
        }
        if (!isBind) {
            // Null means either a timeout or a connect whose setup threw. The isBind check lets
            // the call go ahead if the bind finished just after the timeout.
            val score = withTimeoutOrNull(IPC_TIME_OUT) {
                suspendCancellableCoroutine<Unit?> { continuation ->
                    conList.add(continuation)
                    bindGameService()
                }
            }
            SignalLog.i(TAG, "constructConnection score: $score, isBind: $isBind")
            if (score == null && isBind.not()) {
                SignalLog.e(TAG, "bind game signal service timeout!")
                return null
            }
        }
        return tryDoOnBind(doOnBind)
    }

    /**
     * Any exception from the block is logged and turned into null, so callers see failure only as
     * a null result.
     */
    private fun <T> tryDoOnBind(doOnBind: () -> T): T? {
        val score = try {
            doOnBind()
        } catch (e: Exception) {
            SignalLog.e(TAG, "constructConnection tryDoOnBind error.", e)
            null
        }
        return score
    }

    private fun init(context: Context) {
        // Only the first context's application context is kept, and logging is set up once.
        if (hasInit.not()) {
            SignalEnvironment.appContext = context.applicationContext
            SignalLog.initLog(context.packageName)
            hasInit = true
        }
    }

    /**
     * Null means not determined yet. True or false is cached for the life of the process.
     */
    private var isSupport: Boolean? = null
    private suspend fun initSupport(): Boolean {
        isSupport?.let { return it }
        val installAssApk = isInstallAssApk(SignalEnvironment.appContext)
        // If checkConnection returns null (timeout or error), isSupport stays null and the next
        // call tries again.
        isSupport = if (installAssApk.not()) {
            false
        } else {
            checkConnection {
                runCatch(TAG, "isSupport") { iService?.isSupport }
            }
        }
        SignalLog.i(TAG, "isSupport $isSupport, installAssApk: $installAssApk")
        // An unknown result counts as supported, so for example a bind timeout does not block
        // later calls.
        return isSupport ?: true
    }

    /**
     * getPackageInfo throws when the package is missing. The catch turns that, like a null
     * context, into false.
     */
    private fun isInstallAssApk(context: Context?): Boolean = try {
        var packageInfo: PackageInfo? = null
        if (context != null) {
            packageInfo = context.packageManager?.getPackageInfo(targetPkg, 0)
        }
        packageInfo != null
    } catch (e: Exception) {
        SignalLog.e(TAG, "isInstallAccApk Exception:$e")
        false
    }

    fun bindGameService() {
        // Returns early only once connected. While a bind is still pending, another call issues
        // bindService again.
        if (isBind) return
        val intent = Intent().apply {
            setComponent(ComponentName(targetPkg, serviceComponent))
            setAction(SignalSdk.action)
            val bundle = Bundle().apply {
                // The extras carry the caller's package name, or an empty string without a
                // context, plus the AIDL client version.
                putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
                putInt(KEY_CLIENT_VERSION, VALUE_CLIENT_VERSION)
            }
            putExtras(bundle)
        }
        val score = kotlin.runCatching {
            // BIND_AUTO_CREATE starts the service if it is not running. Exceptions are only
            // logged, and a null context means nothing is bound.
            SignalEnvironment.appContext?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
        SignalLog.i(TAG, "bindGameService score: $score")
    }

    fun unbindService() {
        SignalLog.i(TAG, "unbindService isBind: $isBind")
        // The guard means a connection that was never bound is not passed to unbindService.
        if (isBind) {
            runCatch(TAG, "unbindService") {
                SignalEnvironment.appContext?.unbindService(connection)
                isBind = false
            }
        }
    }

    /**
     * Sends a start request with state 1 to the game dock service. Failures are only logged.
     */
    fun startGameDockerService() {
        val intent = Intent().apply {
            setComponent(ComponentName(targetPkg, "com.oplus.games.gamedock.GameDockService"))
            setAction("oplus.intent.action.GameDockService")
            val bundle = Bundle().apply {
                putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
                putInt("state", 1)
            }
            putExtras(bundle)
        }
        val score = kotlin.runCatching {
            SignalEnvironment.appContext?.startService(intent)
        }
        SignalLog.i(TAG, "bindGameService score: $score")
    }

    /**
     * Sends a stop request to the same component, with the same extras as the start request.
     */
    fun stopGameDockerService() {
        val intent = Intent().apply {
            setComponent(ComponentName(targetPkg, "com.oplus.games.gamedock.GameDockService"))
            setAction("oplus.intent.action.GameDockService")
            val bundle = Bundle().apply {
                putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
                putInt("state", 1)
            }
            putExtras(bundle)
        }
        val score = kotlin.runCatching {
            SignalEnvironment.appContext?.stopService(intent)
        }
        SignalLog.i(TAG, "bindGameService score: $score")
    }

    /**
     * This may bind first. A fresh bind already registers the callback in onServiceConnected, so
     * that bind is followed by a second registration here.
     */
    suspend fun registerAssistantCallback() {
        checkConnection {
            runCatch(TAG, "registerAssistantCallback") {
                val score = iService?.registerAssistantCallback(assistantCallback)
                SignalLog.d(TAG, "registerAssistantCallback score: $score")
                score
            }
        }
    }

    suspend fun unregisterAssistantCallback() {
        checkConnection {
            runCatch(TAG, "unregisterAssistantCallback") {
                val score = iService?.unregisterAssistantCallback(assistantCallback)
                SignalLog.d(TAG, "unregisterAssistantCallback score: $score")
                score
            }
        }
    }

    /**
     * 释放连接
     */
    suspend fun release() {
        // The callback is unregistered before unbinding because the unregister call needs the live
        // binder.
        SignalLog.i(TAG, "release isBind: $isBind")
        if (isBind.not()) return
        unregisterAssistantCallback()
        unbindService()
    }

    /**
     * 向游戏空间发送游戏信息
     * @param context 主过程上下文
     * @param gamePkg 当前正在玩的游戏包名
     * @param json 待发送的信息对应的 json 数据
     */
    suspend fun sendGameInfo(context: Context, gamePkg: String, json: String): Unit? {
        // Returns null when support is known false, binding times out, or the block throws.
        SignalLog.i(TAG, "sendGameInfo $gamePkg, json: $json")
        init(context)
        // The result is ignored. The call only fills the isSupport cache that checkConnection
        // reads.
        initSupport()
        return checkConnection {
            runCatch(TAG, "sendGameInfo") { iService?.sentGameInfor(gamePkg, json) }
        }
    }

}
