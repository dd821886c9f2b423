/*
 * Registry of service implementations keyed by their interface, with both sides held as fully
 * qualified class name strings, so building the table loads none of the listed classes. Each
 * instance fills its own map in an instance initializer during construction and hands it out
 * through getServices.
 */
package com.torletra.cloudgame;

import com.teldevia.oak.componentkit.service.AbsServiceRegister;

import java.util.HashMap;
import java.util.Map;

public class FigServiceRegister extends AbsServiceRegister {
    /**
     * Raw Map from interface name to implementation name. As a HashMap it keeps no order, and a
     * key put twice keeps only its last value.
     */
    public Map services = new HashMap<>();

    /**
     * Service interface to implementation, both by class name: ServiceLazyLoader loads the
     * implementation by reflection when the interface is first asked for.
     */
    {
        services.put("com.dornezo.kkk.base.login.api.ILoginComponent", "com.dornezo.kkk.base.login.LoginComponent");
        services.put("com.dornezo.kkk.base.login.api.ILoginModule", "com.dornezo.kkk.base.login.module.LoginModule");
        services.put("com.dornezo.kkk.base.login.api.ILoginHelper", "com.dornezo.kkk.base.login.utils.LoginHelper");
        services.put("com.dornezo.kkk.base.location.api.ILocationModule", "com.dornezo.kkk.base.location.LocationModule");
        services.put("com.dornezo.kkk.base.share.api2.api.IKiwiShareUI", "com.dornezo.kkk.base.share.impl2.KiwiShareUI");
        services.put("com.dornezo.kkk.push.IPushModule", "com.dornezo.kkk.push.PushModule");
        services.put("com.dornezo.kkk.push.IPushReportHelper", "com.dornezo.kkk.push.report.PushReportHelper");
        services.put("com.dornezo.kkk.ad.api.IWebViewModule", "com.dornezo.kkk.ad.impl.WebViewModule");
        services.put("com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule", "com.dornezo.biz.dynamicconfig.DynamicConfigModule");
        services.put("com.dornezo.biz.upgrade.api.INewUpgradeModule", "com.dornezo.biz.upgrade.NewUpgradeModule");
        // Interface and implementation need not share a package root; this entry maps an interface
        // under one root to an implementation under another.
        services.put("com.duowan.kkk.IDownloadComponent", "com.dornezo.kkk.services.downloadservice.DownloadComponent");
        services.put("com.duowan.ark.httpd.IHTTPDModule", "com.duowan.ark.httpd.HTTPDModule");
        services.put("com.torletra.applibrary.http.IHttpRequest", "com.torletra.applibrary.http.HttpRequestImpl");
        // Adding a service means one more line with both exact names. The compiler does not check
        // these strings, so a typo in either one is not caught at build time.
        services.put("com.torletra.cloudgame.IPaymentModule", "com.torletra.cloudgame.module.PaymentModule");
        services.put("com.torletra.cloudgame.payorder.IPayOrderModule", "com.torletra.cloudgame.payorder.PayOrderModule");
        services.put("com.torletra.cloudgame.userinfo.IFigUserInfoComponent", "com.torletra.cloudgame.userinfo.impl.FigUserInfoComponent");
        services.put("com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent", "com.torletra.cloudgame.userinfo.impl.FigVipUserInfoComponent");
        services.put("com.torletra.cloudgame.signtask.api.ISignTaskComponent", "com.torletra.cloudgame.signtask.impl.SignTaskComponent");
        services.put("com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent", "com.torletra.cloudgame.figbusiness.impl.FigBusinessComponent");
        services.put("com.torletra.cloudgame.gamedetail.IFigGameDetailComponent", "com.torletra.cloudgame.gamedetail.FigGameDetailComponent");
        services.put("com.torletra.cloudgame.gamedetail.IFigGameCommentOperation", "com.torletra.cloudgame.gamedetail.FigGameCommentOperation");
        services.put("com.torletra.cloudgame.publisher.IFigPublisherModule", "com.torletra.cloudgame.publisher.FigPublisherModule");
        services.put("com.dornezo.kkk.ad.api.IHyAdModule", "com.dornezo.kkk.ad.impl.HyAdModule");
    }

    /**
     * Returns null; the entries are exposed only through getServices.
     */
    @Override
    public Map getServiceMap() {
        return null;
    }

    @Override
    public Map getServices() {
        // Hands out the live map itself, so anything a caller puts into it changes this register's
        // entries.
        return this.services;
    }
}
