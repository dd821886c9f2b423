/*
 * A marker interface with no members, implemented by FunctionTransportModule.
 */
package com.dornezo.biz.wup;

public interface IFunctionTranspotModule {
}
