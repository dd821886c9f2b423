/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package com.raldavex.collections;

public class CollectionEx {
}
