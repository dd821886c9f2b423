/*
 * Declares an empty public class with no fields or methods.
 */
package com.torletra.applibrary;

public class DSArkModule {
}
