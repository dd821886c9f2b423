/*
 * Runnable whose run does nothing; it can serve wherever a no-op task fits.
 */
package com.dornezo.kkk.feedback.impl.config;

public final class FaqReportEmptyTask implements Runnable {

        @Override
        public void run() {
        }
    }
