package com.dornezo.kkk.base.login.api;

/**
 * The interface Login done listener.
 */
public interface ILoginDoneListener {
}
