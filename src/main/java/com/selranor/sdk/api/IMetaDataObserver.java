/*
 * Two-way metadata hook. readyToSendMetaData supplies outgoing bytes, capped at 100 by
 * LJSDKMetaDataJniHelper, and onReceiveMetaData gets incoming bytes.
 */
package com.selranor.sdk.api;

public interface IMetaDataObserver
{
    byte[] readyToSendMetaData();

    int getMetaDataSize();

    void onReceiveMetaData(byte[] data);
}
