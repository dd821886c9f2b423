package com.duowan.kkk.ui.widget.webp.depreciate;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 本地Webp播放
 */
public class FileWebpView extends AbsWebpView<String> {

    public FileWebpView(Context context) {
        super(context);
    }

    public FileWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the result of validatePath, so an override can validate or rewrite the path.
     */
    @Override
    public String getFilePath(String data) {
        return validatePath(data);
    }


    /**
     * 路径处理，默认原样返回
     */
    public String validatePath(String filePath) {
        return filePath;
    }

}
