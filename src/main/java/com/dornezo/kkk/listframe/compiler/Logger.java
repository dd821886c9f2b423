/*
 * Declares an empty Logger type with no fields or methods.
 */
package com.dornezo.kkk.listframe.compiler;

public class Logger {
}
