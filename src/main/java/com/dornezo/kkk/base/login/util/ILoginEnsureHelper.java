/*
 * Declares no members; LoginEnsureHelper implements it without gaining any obligations.
 */
package com.dornezo.kkk.base.login.util;

public interface ILoginEnsureHelper {
}
