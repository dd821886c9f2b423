/*
 * Declares a second service component with exactly the same behaviour as NewDownloadService,
 * adding nothing of its own.
 */
package com.dornezo.kkk.services.newdownloadservice;

public class NewRemoteDownloadService extends NewDownloadService {
}
