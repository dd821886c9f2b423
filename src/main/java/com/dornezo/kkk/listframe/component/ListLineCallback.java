/*
 * Deprecated click callback whose onItemClick returns a boolean, with empty nested parameter and
 * builder classes.
 */
package com.dornezo.kkk.listframe.component;

@Deprecated
public interface ListLineCallback {

    /**
     * 点击回调
     *
     * @param callBackParam 点击事件参数
     */
    boolean onItemClick(ClickCallBackParam callBackParam);

    class ClickCallBackParamBuilder {
    }

    class ClickCallBackParam {
    }
}
