package com.privilin.hmcp.enums;

/**
 * 上传云服务器的文件协议类型
 */
public enum CloudFileProtocol {

    /**
     * socket协议
     */
    SOCKET,


    /**
     * http协议
     */
    HTTP

}
