/*
 * Declares an empty class with no members of any kind.
 */
package com.dornezo.kkk.app;

public class FrameworkAdapt {
}
