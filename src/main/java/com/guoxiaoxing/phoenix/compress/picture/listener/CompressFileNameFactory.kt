/*
 * Declares a hook that chooses the output file name for a compressed source file.
 */
package com.guoxiaoxing.phoenix.compress.picture.listener

import android.content.Context
import java.io.File

interface CompressFileNameFactory {

    /**
     * expect compress file name
     */
    fun getExpectName(context: Context, sourceFile: File): String
}
