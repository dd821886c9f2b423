/*
 * Subclasses javac's TreeScanner without overriding any visit method, so it walks trees with the
 * default traversal.
 */
package com.dornezo.kkk.viewcomponentannotation.rcompat;

import com.sun.tools.javac.tree.TreeScanner;

public class RScanner extends TreeScanner {
}
