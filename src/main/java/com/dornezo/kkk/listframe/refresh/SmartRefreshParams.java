/*
 * View parameters typed to SmartRefreshLayout; the protected constructor hands null to
 * BaseViewParams.
 */
package com.dornezo.kkk.listframe.refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshParams extends BaseViewParams<SmartRefreshLayout> {

    protected SmartRefreshParams() {
        super(null);
    }
}
