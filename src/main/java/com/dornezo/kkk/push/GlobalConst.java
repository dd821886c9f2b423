/*
 * Declares an empty interface with no constants or methods.
 */
package com.dornezo.kkk.push;

public interface GlobalConst {
    
}
