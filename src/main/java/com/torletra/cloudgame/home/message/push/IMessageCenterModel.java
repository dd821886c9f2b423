package com.torletra.cloudgame.home.message.push;

/**
 * 消息中心的 model
 */
public interface IMessageCenterModel {


}
