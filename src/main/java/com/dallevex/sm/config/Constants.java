/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.dallevex.sm.config;

public class Constants {
}
