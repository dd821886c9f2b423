/*
 * Empty abstract base class for protocols. NS.protocolCache stores its instances keyed by class.
 */
package com.dornezo.mtp.hyns;

public abstract class NSProtocol {

}
