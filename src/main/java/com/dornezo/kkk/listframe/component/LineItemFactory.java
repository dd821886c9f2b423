/*
 * Deprecated class that declares no members.
 */
package com.dornezo.kkk.listframe.component;

@Deprecated
public class LineItemFactory {

}
