/*
 * Defines a mutable record of three long counters, a type and a threshold that toString prints on
 * one line; being a non-static inner class, each record is created through a
 * CallbackFrequencyControl instance.
 */
package com.torletra.media;

import android.annotation.SuppressLint;

@SuppressLint("UseSparseArrays")
class CallbackFrequencyControl {

    public class Controller{
        public long call;
        public long feed;
        public long  discard;
        public int  type;
        public int threshold;

        @Override
        public String toString() {
            return "Controller{" +
                    "call=" + call +
                    ", feed=" + feed +
                    ", discard=" + discard +
                    ", type=" + type +
                    ", threshold=" + threshold +
                    '}';
        }
    }

}
