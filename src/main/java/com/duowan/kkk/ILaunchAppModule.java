/*
 * Empty interface that declares no methods.
 */
package com.duowan.kkk;

public interface ILaunchAppModule{
}
