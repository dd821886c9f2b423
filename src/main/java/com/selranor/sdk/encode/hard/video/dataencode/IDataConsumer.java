/*
 * Supplies encode data on request and receives encode data for consumption.
 */
package com.selranor.sdk.encode.hard.video.dataencode;

public interface IDataConsumer {

    ConsumerEncodeData onGetEncodeData();

    void onConsumeEncodeData(ConsumerEncodeData data);
}
