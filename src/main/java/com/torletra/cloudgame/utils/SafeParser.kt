/*
 * Parses strings to numbers without throwing, so failures and nulls yield a default. The
 * SafeParser methods are static entry points for Java that delegate to the String extensions
 * below. Those extensions also come in callback forms that run a block only on success. Further
 * helpers give null-returning indexed reads for lists and arrays, and a guard that runs a block
 * only when all arguments are present.
 */
package com.torletra.cloudgame.utils

import kotlin.jvm.JvmStatic

object SafeParser {
    @JvmStatic
    fun safeToByte(value: String?, default: Byte = 0): Byte =
            value?.safeToByte(default) ?: default

    @JvmStatic
    fun safeToDouble(value: String?, default: Double = 0.0): Double =
            value?.safeToDouble(default) ?: default

    @JvmStatic
    fun safeToFloat(value: String?, default: Float = 0.0f): Float =
            value?.safeToFloat(default) ?: default

    @JvmStatic
    fun safeToInt(value: String?, default: Int = 0): Int = value?.safeToInt(default) ?: default

    @JvmStatic
    fun safeToLong(value: String?, default: Long = 0L): Long =
            value?.safeToLong(default) ?: default

    @JvmStatic
    fun safeToShort(value: String?, default: Short = 0): Short =
            value?.safeToShort(default) ?: default

    @JvmStatic
    fun safeToByte(value: String?): Byte =
            value?.safeToByte(0) ?: 0

    @JvmStatic
    fun safeToDouble(value: String?): Double =
            value?.safeToDouble(0.0) ?: 0.0

    @JvmStatic
    fun safeToFloat(value: String?): Float =
            value?.safeToFloat(0.0f) ?: 0.0f

    @JvmStatic
    fun safeToInt(value: String?): Int =
            value?.safeToInt(0) ?: 0

    @JvmStatic
    fun safeToLong(value: String?): Long =
            value?.safeToLong(0L) ?: 0L

    @JvmStatic
    fun safeToShort(value: String?): Short =
            value?.safeToShort(0) ?: 0
}

/**
 * 如当前对象是空字符串
 */
public fun Any.isEmptyStr():Boolean{
    // Only a String of length zero counts; blank text such as " " and any non-String give false.
    return when(this){
        is String ->{
            if(this.isEmpty()) true else false
        }
        else ->{
            false
        }
    }
}

/**
 * 安全的取列表的成员，如果不存在则会返回null
 */
public fun <T> List<T> .safeGet(position: Int):T?{
    // A null result can mean either an out-of-range index or a stored null.
    return if(position>=0&&position<this.size){
        return this[position]
    }else{
       return null
    }
}

/**
 * 安全的数组取出
 */
public fun <T> Array<T> .safeGet(position: Int):T?{
    return if(position>=0&&position<this.size){
        return this[position]
    }else{
        return null
    }
}
/**
 * 联合取得一个或者多个不为空的对象
 */
public fun <T, R> safeMultiLet(vararg params: T, block: () -> R): R? {
    // Any null or empty-string argument returns null without running block; with no arguments,
    // block always runs.
    params.forEach {
        if (it == null || it.isEmptyStr()) return null
    }
    return block()
}

public fun String.safeToByte(d:Byte=0):Byte{
   // Malformed or out-of-range text gives the default, e.g. "128" or "1.5" for Byte, since toByte
   // both parses and range-checks.
   return try {
        this.toByte()
    }catch (e:Exception){
        d
    }
}

public fun String.safeToDouble(d:Double=0.0):Double{
    return try {
        // Accepts forms such as "1e3", which gives 1000.0.
        this.toDouble()
    }catch (e:Exception){
        d
    }
}

public fun String.safeToFloat(d:Float=0f):Float{
    return try {
        this.toFloat()
    }catch (e:Exception){
        d
    }
}

public fun String.safeToInt(d:Int=0):Int{
   return try {
        this.toInt()
    }catch (e:Exception){
        d
    }
}

public fun String.safeToLong(d:Long=0L):Long{
    return try {
        this.toLong()
    }catch (e:Exception){
        d
    }
}
public fun String.safeToShort(d:Short=0):Short{
    return try {
        this.toShort()
    }catch (e:Exception){
        d
    }
}



public fun String.safeToByte(block:(Byte)->Unit){
   // The try also wraps block, so an exception thrown inside the callback is swallowed too.
   try {
        block(this.toByte())
    }catch (e:Exception){

    }
}

public fun String.safeToDouble(block:(Double)->Unit){
    try {
        block(this.toDouble())
    }catch (e:Exception){

    }
}

public fun String.safeToFloat(block:(Float)->Unit){
    try {
        block(this.toFloat())
    }catch (e:Exception){

    }
}

public fun String.safeToInt(block:(Int)->Unit){
    try {
        block(this.toInt())
    }catch (e:Exception){

    }
}

public fun String.safeToLong(block:(Long)->Unit){
    try {
        block(this.toLong())
    }catch (e:Exception){

    }
}
public fun String.safeToShort(block:(Short)->Unit){
    try {
        block(this.toShort())
    }catch (e:Exception){

    }
}
