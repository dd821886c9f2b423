/*
 * Declares an empty interface with no methods.
 */
package com.dornezo.kkk.push;

public interface ITeenagerMoudleHelper {
    
}
