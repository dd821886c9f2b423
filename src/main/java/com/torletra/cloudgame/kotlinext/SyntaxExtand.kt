/*
 * Provides small Kotlin helpers: an exception-catching wrapper, conditionals on nullable Booleans,
 * density-based unit conversions, view-visibility setters and list interleaving. The two `so`
 * overloads underpin the rest. `Try` uses one to decide whether to rethrow, and the conditional
 * visibility setters use it to choose between two states, falling back through `?:` whenever the
 * flag is false or null. The unit conversions read `Resources.getSystem()` display metrics on
 * every access. Both `gap` variants build a new list presized from the source.
 */
package com.torletra.cloudgame.kotlinext

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import com.duowan.ark.util.KLog
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Runs [block]; an exception is passed to [afterCatch], unless [ignore] is set
 * and the exception is not an instance of it, in which case it is rethrown.
 */
@SyntaxExtend
inline fun <reified T> Try(
  noinline afterCatch: (Exception) -> T? = { KLog.errorException("UnHandleException", it)
    null },
  ignore: Class<out Exception>? = null,
  block: () -> T
) =
  try {
    block()
  } catch (e: Exception) {
    // When ignore is set, an exception that is not an instance of it is rethrown. One that is an
    // instance makes `so` yield null, so the elvis falls through to afterCatch. With ignore null,
    // afterCatch always handles the exception, and the default one logs it and returns null.
    ignore?.let {
      (!it.isInstance(e)).so { throw e }
    } ?: afterCatch(e)
  }

/**
 * Returns value only for true; false and null both give null. A null value is indistinguishable
 * from a false flag, and value is evaluated before the call even when it goes unused.
 */
@SyntaxExtend
fun <T> Boolean?.so(value: T): T? {
  return if (this != null) {
    if (this) {
      value
    } else {
      null
    }
  } else {
    null
  }
}

/**
 * Lazy form: block runs only when the receiver is true.
 */
@SyntaxExtend
fun <T> Boolean?.so(block: () -> T): T? {
  return if (this == true) {
    block()
  } else {
    null
  }
}

/**
 * 获取 设备的屏幕 相关信息
 */
val displayMetrics: DisplayMetrics get() = Resources.getSystem().displayMetrics

/** dp -> px */
@SyntaxExtend
val Int.dpToPx get() = (this * displayMetrics.density).toInt()
/**
 * Returns a Float without truncation, whereas the Int form truncates: 10 at density 2.75 gives
 * 27.5 here but 27 there.
 */
@SyntaxExtend
val Number.dpToPx get() = this.toFloat() * displayMetrics.density

/** px -> dp */
@SyntaxExtend
val Int.pxToDp get() = (this / displayMetrics.density).toInt()
@SyntaxExtend
val Number.pxToDp get() = this.toFloat() / displayMetrics.density

/** px -> sp */
@SyntaxExtend
val Int.pxToSp get() = (this / displayMetrics.scaledDensity).toInt()
/**
 * The sp conversions divide or multiply by scaledDensity rather than density.
 */
@SyntaxExtend
val Number.pxToSp get() = this.toFloat() / displayMetrics.scaledDensity

/** sp -> px */
@SyntaxExtend
val Int.spToPx get() = (this * displayMetrics.scaledDensity).toInt()
@SyntaxExtend
val Number.spToPx get() = this.toFloat() * displayMetrics.scaledDensity

/**
 * 操作某个 View
 */
@SyntaxExtend
fun <T : View> T.visible() = apply { visibility = View.VISIBLE }
/**
 * A false or null flag yields GONE, because `so` returns null and the elvis applies the fallback.
 * apply makes both branches return the view for chaining.
 */
@SyntaxExtend
fun <T : View> T.visibleIf(visible: Boolean?) = visible.so {
  apply { visibility = View.VISIBLE }
} ?: apply { visibility = View.GONE }

@SyntaxExtend
fun <T : View> T.invisible() = apply { visibility = View.INVISIBLE }
/**
 * Null counts as not invisible, so null and false both leave the view VISIBLE.
 */
@SyntaxExtend
fun <T : View> T.invisibleIf(invisible: Boolean?) = invisible.so {
  apply { visibility = View.INVISIBLE }
} ?: apply { visibility = View.VISIBLE }

@SyntaxExtend
fun <T : View> T.gone() = apply { visibility = View.GONE }
@SyntaxExtend
fun <T : View> T.goneIf(gone: Boolean?) = gone.so {
  apply { visibility = View.GONE }
} ?: apply { visibility = View.VISIBLE }

@get:SyntaxExtend
val View.isVisible: Boolean get() = visibility == View.VISIBLE
@get:SyntaxExtend
val View.isInvisible: Boolean get() = visibility == View.INVISIBLE
@get:SyntaxExtend
val View.isGone: Boolean get() = visibility == View.GONE

fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int =
  if (this is Collection<*>) this.size else default

@SyntaxExtend
internal inline fun <T> Iterable<T>.gap(
  noinline first: (() -> T)? = null,
  noinline last: (() -> T)? = null,
  crossinline element: () -> T
): List<T> {
  // The capacity is only a presize hint: the source size for a Collection, 10 otherwise. Inserted
  // values still grow the list.
  val destination = ArrayList<T>(collectionSizeOrDefault(10))
  if (first != null) {
    val value = first()
    if (value != null) {
      destination.add(value)
    }
  }
  // element() runs only between neighbours, n-1 times, and its result is added without a null
  // check. For example, [a,b,c] with first X, last Y and element '-' gives [X,a,-,b,-,c,Y]. An
  // empty source yields only the non-null first and last.
  forEachIndexed { index, item ->
    if (index != 0) destination.add(element())
    destination.add(item)
  }
  if (last != null) {
    val value = last()
    if (value != null) {
      destination.add(value)
    }
  }
  return destination
}


@SyntaxExtend
@OptIn(ExperimentalContracts::class)
internal inline fun <T> Iterable<T>.gap(
  crossinline insertBefore: (index: Int, value: T) -> T?,
  crossinline insertAfter: (index: Int, value: T) -> T?
): List<T> {
  // Declares that both lambdas run only inside this call, an unknown number of times.
  contract {
    callsInPlace(insertBefore, InvocationKind.UNKNOWN)
    callsInPlace(insertAfter, InvocationKind.UNKNOWN)
  }

  val destination = ArrayList<T>(collectionSizeOrDefault(10))
  forEachIndexed { index, item ->
    assemble(insertBefore, insertAfter, destination, index, item)
  }
  return destination
}

/**
 * For one index, adds insertBefore's result, then the item, then insertAfter's result. Null
 * results are dropped, so a lambda that returns null inserts nothing at that position.
 */
private inline fun <T> assemble(
  insertBefore: (index: Int, value: T) -> T?,
  insertAfter: (index: Int, value: T) -> T?,
  destination: MutableCollection<T>,
  count: Int,
  item: T
) {
  val valueBefore = insertBefore(count, item)
  if (valueBefore != null) {
    destination.add(valueBefore)
  }
  destination.add(item)
  val valueAfter = insertAfter(count, item)
  if (valueAfter != null) {
    destination.add(valueAfter)
  }
}
