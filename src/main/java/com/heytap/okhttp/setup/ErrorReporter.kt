/*
 * Passes cloud config exceptions to the IUnexpectedCallback component on the HeyCenter, and does
 * nothing when none is registered.
 */
package com.heytap.okhttp.setup

import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.taphttp.core.HeyCenter

class ErrorReporter constructor(private val heyCenter: HeyCenter) : ExceptionHandler {
    override fun onException(kind: String, throwable: Throwable) {
        heyCenter.getComponent(IUnexpectedCallback::class.java)?.onUnexpectedException(kind, throwable)
    }
}
