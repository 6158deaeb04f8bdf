/*
 * A sealed result is either empty (Otherwise) or holds a value (TransformData).
 */
package com.oplus.signal.util

/**
 * 设计一个扩展函数，无论成功还是失败都要截胡，在成功的地方返回上次结果
 */
sealed class BooleanExt<out T>

object Otherwise : BooleanExt<Nothing>()

class TransformData<out T>(val data: T) : BooleanExt<T>()
