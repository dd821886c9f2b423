/*
 * Empty callback type for uploads; it declares no methods to implement.
 */
package com.selranor.transfer.upload.api;

public interface UploadListener {
}
