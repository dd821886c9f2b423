/*
 * Runnable that applies the stored mode to the stored controller when run; both fields must be set
 * first, since a null controller or mode throws.
 */
package com.dornezo.biz.util.systemui;

class ApplySystemUiModeTask implements Runnable {

        public SystemUiController controller;
        public SystemUiController.SystemUiMode mode;

        @Override
        public void run() {
            SystemUiController.applySystemUiMode(controller, mode);
        }
}
