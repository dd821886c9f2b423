/*
 * Service implementation of the login UI interface, with no members of its own.
 */
package com.duowan.kkk.loginui.impl;

import com.dornezo.kkk.base.login.ui.ILoginUI;
import com.teldevia.oak.componentkit.service.AbsXService;

public class LoginUI extends AbsXService implements ILoginUI {
}
