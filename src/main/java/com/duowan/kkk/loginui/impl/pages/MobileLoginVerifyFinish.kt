/*
 * Declares an empty class with no members or behavior.
 */
package com.duowan.kkk.loginui.impl.pages

class MobileLoginVerifyFinish
