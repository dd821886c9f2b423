/*
 * Empty class that declares no constants, fields or methods.
 */
package com.duowan.kkk;

public class DownloadConst {
}
