/*
 * Integer transfer mode codes on a SOURCE-retained annotation: push is 1 and pull is 2.
 */
package com.selranor.transfer.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TransferMode {

    int PUSH_MODE = 1;
    int PULL_MODE = 2;
}
