/*
 * Carries one integer status code between components as a Parcelable. Exactly one int is written
 * and read, so both sides depend on that single-field order.
 */
package com.oplus.signal.export

import android.os.Parcel
import android.os.Parcelable

/**
 * 结果
 */
class ResponseWrap(
    /**
     * 接收状态码
     */
    var code: Int = 0
): Parcelable {
    override fun toString(): String = "ResponseWrap(code: $code)"

    /**
     * Rebuilds the object from the one int that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseWrap> {
        override fun createFromParcel(parcel: Parcel): ResponseWrap {
            return ResponseWrap(parcel)
        }

        override fun newArray(size: Int): Array<ResponseWrap?> {
            return arrayOfNulls(size)
        }
    }
}
