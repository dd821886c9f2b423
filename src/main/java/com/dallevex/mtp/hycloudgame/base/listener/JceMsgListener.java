/*
 * Callback that gets a decoded JCE response struct along with the command name it belongs to.
 */
package com.dallevex.mtp.hycloudgame.base.listener;

import com.duowan.taf.jce.JceStruct;

/**
 * JceMsgListener负责获取request返回的信息
 */
public interface JceMsgListener {
    void onResponse(String cmd, JceStruct oRespRet);
}
