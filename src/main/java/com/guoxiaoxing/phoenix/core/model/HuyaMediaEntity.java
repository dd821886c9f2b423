/*
 * Empty interface that declares no methods, so implementers gain no members from it.
 */
package com.guoxiaoxing.phoenix.core.model;

public interface HuyaMediaEntity {
}
