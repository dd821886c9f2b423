/*
 * Declares a public class with no fields or methods, holding no state.
 */
package com.dornezo.kkk.viewcomponentannotation.rcompat;

public class RParser {
}
