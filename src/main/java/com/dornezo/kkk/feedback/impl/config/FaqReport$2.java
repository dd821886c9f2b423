package com.dornezo.kkk.feedback.impl.config;

/**
 * Runs nothing.
 */
public final class FaqReport$2 implements Runnable {

        @Override
        public void run() {
        }
    }
