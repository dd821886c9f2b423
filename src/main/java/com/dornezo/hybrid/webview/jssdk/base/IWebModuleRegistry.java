package com.dornezo.hybrid.webview.jssdk.base;

import java.util.List;

/**
 * FileName: IWebModuleRegistry.java <br>
 * Description: Modules注册类<br>
 */

public interface IWebModuleRegistry {
    /**
     * Supplies the module instances to be registered with a web view.
     */
    List<BaseJsModule> getModules();
}
