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

/*
 * Lets a Boolean drive a value chain. yes starts it, yesAgain may replace the carried value, and
 * otherwise unwraps the value or supplies a fallback.
 */
inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Otherwise -> block()
        is TransformData -> data
    }
}

inline infix fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return if (this) {
        TransformData(block())
    } else {
        Otherwise
    }
}

/**
 * When [permit] holds, replaces the result with [block]'s value; otherwise keeps an earlier result.
 */
inline fun <T> BooleanExt<T>.yesAgain(permit: () -> Boolean, block: () -> T): BooleanExt<T> {
    return if (permit()) {
        TransformData(block())
    } else {
        // An earlier TransformData is kept as is, and Otherwise stays Otherwise.
        when (this) {
            is TransformData -> this
            else -> Otherwise
        }
    }
}

fun main(){
    // true yes {"2"} gives TransformData("2"), so otherwise returns "2" and never runs {"3"}.
    val t = true yes { "2" }
    val m = t.otherwise { "3" }
    println("otherwise: $m")
}
