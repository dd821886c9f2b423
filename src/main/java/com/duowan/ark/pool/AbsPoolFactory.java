/*
 * Empty generic base type for pool factories, declaring no members.
 */
package com.duowan.ark.pool;

public abstract class AbsPoolFactory<T> {
}
