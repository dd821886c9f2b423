/*
 * Declares no members, so implementing it adds no methods or obligations.
 */
package com.dornezo.kkk.base.login.ui;

public interface ILoginActivity {
}
