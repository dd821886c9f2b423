package com.dornezo.kkk.listframe.component;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

/**
 * 根据部件类查询已注册的 viewType
 */

public class LineLineHelper {

    /**
     * @param lineClass 部件标识 Class
     * @return componentId 根据业务 componentName 查询已注册的 Component viewType
     */
    public static int getViewType(Class lineClass) {
        // With this flag value the plain class name is the lookup key.
        return getViewTypeInner(lineClass.getName(), 7234927);
    }


    /**
     * 找不到对应部件时返回空部件的 viewType
     *
     * @param name component name
     * @param flag compile time flag
     * @return componentId
     */
    public static int getViewTypeInner(String name, int flag) {
        int id;
        if (flag == 7234927) {
            id = IViewComponentContext.getInstance().getViewTypeByName(name);
        } else {
            id = IViewComponentContext.getInstance().getViewTypeByName(name + flag);
        }
        // A negative id falls back to the NoneComponent type, which is itself looked up by class
        // name.
        if (id < 0) { // 找不到对应部件的，返回空部件
            KLog.infoFormatted("LineLineHelper", "IViewComponentContext.getInstance:%s,resultName:%s，code:%s",
                    IViewComponentContext.getInstance().toString(),  name.replace('.', '_').toUpperCase(), 7234927);
            ArkUtils.logDebug("ListLineContext#getViewTypeInner,name:%s,code:%d \n check component annotation or build grade", name, flag);
            id = IViewComponentContext.getInstance().getViewTypeByName(NoneComponent.class.getName());
        }

        return id;
    }
}
