package com.duowan.kkk.loginui.impl.pages

/**
 * 关闭短信登录时触发事件
 */
class SmsVerifyDialogDismissEvent
