/*
 * Holder for constants, with no members declared.
 */
package com.dornezo.kkk.ad;

public class SpringBoardConstants  {
}
