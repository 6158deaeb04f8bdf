/*
 * The game service's binder interface: its version, whether it supports signals, the log callback
 * and the game information it receives. Shaped as aidl generates it; within one process
 * asInterface hands back the local object.
 */
package com.oplus.signal.export

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface ISignalInterface : IInterface {
    val serverVersionCode: Int
    val isSupport: Boolean

    fun registerAssistantCallback(callback: IAssistantCallback): ResponseWrap?
    fun unregisterAssistantCallback(callback: IAssistantCallback): ResponseWrap?
    fun sentGameInfor(pkg: String, json: String)

    abstract class Stub : Binder(), ISignalInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "com.oplus.signal.export.ISignalInterface"

            @JvmStatic
            fun asInterface(binder: IBinder?): ISignalInterface? = binder?.queryLocalInterface(DESCRIPTOR) as ISignalInterface?
        }
    }
}
