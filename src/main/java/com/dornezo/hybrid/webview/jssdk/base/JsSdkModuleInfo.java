/*
 * Plain descriptor of a module: its name, its method names and whether it emits events, all set
 * through the constructor.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import com.dornezo.hybrid.webview.proguard.NoProguard;

import java.util.List;

/**
 * FileName: JsSdkModuleInfo.java <br>
 * Description: js sdk 模块信息描述 <br>
 */

public class JsSdkModuleInfo  implements NoProguard {
    public String name;
    public List<String> methods;
    public boolean isEmitter;

    public JsSdkModuleInfo(String name, List<String> methods, boolean isEmitter) {
        this.name = name;
        this.methods = methods;
        this.isEmitter = isEmitter;
    }
}
