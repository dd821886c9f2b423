/*
 * Empty class that declares no fields, constructors or methods at all.
 */
package com.dornezo.kkk.feedback.impl.config;

public class FaqReport {
}
