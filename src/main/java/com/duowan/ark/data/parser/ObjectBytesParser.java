package com.duowan.ark.data.parser;

/**
 * Parser between an object and its wire bytes.
 */
public abstract class ObjectBytesParser<T> extends Parser<T, byte[]> {
}
