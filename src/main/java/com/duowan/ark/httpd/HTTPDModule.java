package com.duowan.ark.httpd;

import android.text.TextUtils;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.R;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.ArkSwitch;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.dornezo.mtp.utils.Reflect;
import com.dornezo.mtp.utils.StringUtils;
import com.dornezo.mtp.utils.Utils;
import com.dornezo.mtp.utils.json.JsonUtils;
import com.teldevia.oak.componentkit.service.AbsXService;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPDModule extends AbsXService implements IHTTPDModule {
    public NanoHTTPD fileServer = null;
    public DebugServer debugServer = null;

    public static boolean isHttpdEnabled() {
        if (ArkValue.isDebugBuild()) {
            return true;
        } else if (ArkValue.isTestBuild()) {
            return true;
        } else if (ArkValue.isInternalBuild()) {
            return true;
        } else {
            return isHttpdEnabledInConfig();
        }
    }
    public static boolean isEnabled() {
        return isHttpdEnabled();
    }

    public static boolean isHttpdEnabledInConfig() {
        JSONObject config = ArkValue.arkConfig.getConfig();
        if (config == null) {
            return false;
        } else {
            Boolean enable = false;
            try {
                enable = (Boolean) config.getBoolean("httpd_enable");
            } catch (JSONException ignore) {

            }
            return enable;
        }
    }

    @Subscribe
    public void onAppLaunched(ArkEvent.AppLaunched appLaunched) {
        JSONObject config = ArkValue.arkConfig.getConfig();
        int filePort = 8082;
        if (config != null && config.has("httpd_file_port")) {
            try {
                filePort = config.getInt("httpd_file_port");
            } catch (Exception e) {
                KLog.error("HTTPDModule", "can not find httpd_file_port on ark.config");
            }
        }
        fileServer = new SimpleWebServer(null, filePort, new File("/").getAbsoluteFile(), true);

        try {
            fileServer.start();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        int debugPort = 8083;
        if (config != null && config.has("httpd_debug_port")) {
            try {
                debugPort = config.getInt("httpd_debug_port");
            } catch (Exception e) {
                KLog.error("HTTPDModule", "can not find httpd_debug_port on ark.config");
            }
        }
        debugServer = new DebugServer(debugPort);
        debugServer.addHandler("/", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleIndex(HTTPDModule.this, request);
            }
        });
        debugServer.addHandler("/test", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleTest(HTTPDModule.this, request);
            }
        });
        debugServer.addHandler("/admin", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleAdmin(HTTPDModule.this, request);
            }
        });
        debugServer.addHandler("/sendMessage", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleSendMessage(HTTPDModule.this, request);
            }
        });
        debugServer.addHandler("/suicide", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleSuicide(HTTPDModule.this, request);
            }
        });
        debugServer.addHandler("/dump_stack", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleDumpStack(HTTPDModule.this, request);
            }
        });

        RestfulApiManger.getInstance().register(NanoHTTPD.Method.PUT, "/api/switch", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleSwitch(HTTPDModule.this, request);
            }
        });
        RestfulApiManger.getInstance().register(NanoHTTPD.Method.POST, "/api/method/gc", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleGc(HTTPDModule.this, request);
            }
        });
        RestfulApiManger.getInstance().register(NanoHTTPD.Method.POST, "/api/status/cpu/\\w+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleCpuStatus(HTTPDModule.this, request);
            }
        });
        RestfulApiManger.getInstance().register(NanoHTTPD.Method.GET, "/api/log", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleLogLevel(HTTPDModule.this, request);
            }
        });

        debugServer.addHandler("/api/.+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return RestfulApiManger.getInstance().dispatch(request);
            }
        });

        try {
            debugServer.start();
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

        ArkSwitch.getInstance().setSwitch("Pause PubText", false);
        ArkSwitch.getInstance().setSwitch("Only Error Logs", false);
        ArkSwitch.getInstance().setSwitch("Stop File Log", false);
    }

    public static NanoHTTPD.Response handleIndex(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.renderIndexPage(request);
    }

    public static NanoHTTPD.Response handleTest(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.echoRequest(request);
    }

    public static NanoHTTPD.Response handleAdmin(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.renderAdminPage(request);
    }

    public static NanoHTTPD.Response handleSendMessage(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.sendMessage(request);
    }

    public static NanoHTTPD.Response handleSuicide(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.suicide(request);
    }

    public static NanoHTTPD.Response handleDumpStack(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.dumpStack(request);
    }

    public static NanoHTTPD.Response handleSwitch(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.setSwitch(request);
    }

    public static NanoHTTPD.Response handleGc(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.forceGc(request);
    }

    public static NanoHTTPD.Response handleCpuStatus(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.cpuStatus(request);
    }

    public static NanoHTTPD.Response handleLogLevel(HTTPDModule httpdModule, DebugServer.Request request) {
        return httpdModule.logLevel(request);
    }


    public final NanoHTTPD.Response renderAdminPage(DebugServer.Request request) {
        Utils.assertTrue(request.method == NanoHTTPD.Method.GET);
        Set<String> switchNames = ArkSwitch.getInstance().getSwitchNames();
        Object[] switches = new Object[switchNames.size()];
        int count = 0;
        for (String name : switchNames) {
            Boolean flag = ArkSwitch.getInstance().getSwitch(name);
            // Field names are referenced by the template.
            Object swc = new Object() {
                public String a = name;
                public Boolean b = flag;
            };
            switches[count] = swc;
            ++count;
        }
        final Object[] finalSwitches = switches;
        Object context = new Object() {
            public Object a = Arrays.asList(finalSwitches);
        };
        Template t = Mustache.compiler().compile(Utils.readRawResource(DSBaseApp.application, R.raw.admin_tpl2));
        String html = t.execute(context);
        return new NanoHTTPD.Response(html);
    }

    public final NanoHTTPD.Response cpuStatus(DebugServer.Request request) {
        ProcessManager.CpuUsage cpuUsage = ProcessManager.getInstance().getCpuUsage();
        Integer percent = 0;
        String uri = request.uri;
        if (uri.endsWith("current")) {
            percent = (int) cpuUsage.processPercent;
        } else if (uri.endsWith("system")) {
            percent = (int) cpuUsage.systemPercent;
        } else {
            Utils.assertTrue(false);
        }
        return new NanoHTTPD.Response(percent.toString());
    }

    public final NanoHTTPD.Response forceGc(DebugServer.Request request) {
        System.gc();
        return new NanoHTTPD.Response("1");
    }

    public final NanoHTTPD.Response logLevel(DebugServer.Request request) {
        String level = (String) request.parms.get("level");
        String result = "";
        if (StringUtils.isNullOrEmpty(level)) {
            int logLevel = KLogMgr.getLogLevel2();
            switch (logLevel) {
                case android.util.Log.VERBOSE:
                    result = "verbose";
                    break;
                case android.util.Log.DEBUG:
                    result = "debug";
                    break;
                case android.util.Log.INFO:
                    result = "info";
                    break;
                case android.util.Log.WARN:
                    result = "warn";
                    break;
                case android.util.Log.ERROR:
                    result = "error";
                    break;
                case android.util.Log.ASSERT:
                    result = "assert";
                    break;
                default:
                    result = "wtf?";
                    break;
            }
        } else {
            int logLevel = 0;
            if (level.equals("v")) {
                logLevel = android.util.Log.VERBOSE;
                result = "success";
            } else if (level.equals("d")) {
                logLevel = android.util.Log.DEBUG;
                result = "success";
            } else if (level.equals("i")) {
                logLevel = android.util.Log.INFO;
                result = "success";
            } else if (level.equals("w")) {
                logLevel = android.util.Log.WARN;
                result = "success";
            } else if (level.equals("e")) {
                logLevel = android.util.Log.ERROR;
                result = "success";
            } else if (level.equals("a")) {
                logLevel = android.util.Log.ASSERT;
                result = "success";
            } else {
                result = "invalid level";
            }

            if (logLevel != 0) {
                KLogMgr.setLogLevel2(logLevel);
            }
        }
        return new NanoHTTPD.Response(result);
    }

    public final NanoHTTPD.Response setSwitch(DebugServer.Request request) {
        String result = "0";
        String name = (String) request.parms.get("name");
        String value = (String) request.parms.get("state");

        try {
            boolean enabled = Boolean.parseBoolean(value);
            ArkSwitch.getInstance().setSwitch(name, enabled);
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
            Utils.assertTrue(false);
        }
        return new NanoHTTPD.Response(result);
    }

    public final NanoHTTPD.Response dumpStack(DebugServer.Request request) {
        // Signal 3 (SIGQUIT) makes the runtime dump all thread stacks.
        android.os.Process.sendSignal(android.os.Process.myPid(), 3);
        return new NanoHTTPD.Response("check /data/anr/traces.txt");
    }

    public final NanoHTTPD.Response renderIndexPage(DebugServer.Request request) {
        return new NanoHTTPD.Response(Utils.readRawResource(DSBaseApp.application, R.raw.index_tpl2));
    }

    public final NanoHTTPD.Response sendMessage(DebugServer.Request request) {
        String name = (String) request.parms.get("class_name");
        String body = (String) request.parms.get("class_body");
        int count = 0;
        try {
            count = Integer.parseInt((String) request.parms.get("loop_count"));
        } catch (Exception ignore) {
        }
        int delay = 0;
        try {
            delay = Integer.parseInt((String) request.parms.get("delay"));
        } catch (Exception ignore) {
        }
        String nameHint = "";
        String bodyHint = "";

        String html = "<html>\n"
            + "<form action=\"\" method=\"POST\">\n"
            + "Message Class Full Name<br/>\n"
            + "<input type=\"text\" name=\"class_name\" style='width:100%' value='"
            + (TextUtils.isEmpty(name) ? nameHint : TextUtils.htmlEncode(name))
            + "'/>\n"
            + "<br/>\n"
            + "Message Body<br/>\n"
            + "<textarea name=\"class_body\" style='width:100%' rows=\"6\">\n"
            + (TextUtils.isEmpty(body) ? bodyHint : TextUtils.htmlEncode(body))
            + "</textarea>\n"
            + "<br/>\n"
            + "Loop Count<br/>\n"
            + "<input type=\"number\" id=\"loop_count\" name=\"loop_count\" value=\"" + count + "\"/>\n"
            + "<br/>\n"
            + "Delay<br/>\n"
            + "<input type=\"number\" id=\"delay\" name=\"delay\" value=\"" + delay + "\"/>ms\n"
            + "<br/>\n"
            + "\n"
            +"<br/>\n"
            +"<input type=\"submit\" id=\"submit\" value=\"Submit\">\n"
            +"</form>\n"
            + "<script type=\"text/javascript\">  \n" +
            "function remainTime(){\n" +
            "\tloopCount=document.getElementById('loop_count').value;\n" +
            "\tif(loopCount != 0) {\n" +
            "\t\tdelayTime=document.getElementById('delay').value;\n" +
            "\t\tsetTimeout(\"document.getElementById('loop_count').value=document.getElementById('loop_count').value-1;document.getElementById('submit').click()\",delayTime);   \n" +
            "\t}\n" +
            "}  \n" +
            "remainTime();  \n" +
            "</script>  ";

        String handleDoSendMessage = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                Class clazz = Class.forName(name);
                if (TextUtils.isEmpty(body)) {
                    String body2 = JsonUtils.toJson(Reflect.on(clazz).newInstance(true).get());
                    handleDoSendMessage = "handleDoSendMessage, empty message template = " + body2;
                } else {
                    Object event = JsonUtils.fromJson(body, clazz);
                    ArkUtils.postEvent(event);
                    handleDoSendMessage = "handleDoSendMessage, succeed, message = <br/>" + TextUtils.htmlEncode(body);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                handleDoSendMessage = TextUtils.htmlEncode(android.util.Log.getStackTraceString(t));
            }
        }

        html += (String.format("<pre>%s</pre>", handleDoSendMessage));
        html += "<html>\n";
        return new NanoHTTPD.Response(html);
    }

    public final NanoHTTPD.Response suicide(DebugServer.Request request) {
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                throw new NullPointerException();
            }
        });
        return new NanoHTTPD.Response("");
    }

    public final NanoHTTPD.Response echoRequest(DebugServer.Request session) {
        String uri = String.valueOf(session.uri);
        String method = String.valueOf(session.method);
        String headers = String.valueOf(session.headers);
        String parms = String.valueOf(session.parms);
        String files = String.valueOf(session.files);

        String msg = "<html><head><title>Debug Server</title></head><body>"
            + "<h1>Response</h1>"
            + "<p><blockquote><b>URI -</b> " + uri + "<br />"
            + "<b>Method -</b> " + method + "</blockquote></p>"
            + "<h3>Headers</h3><p><blockquote>" + headers + "</blockquote></p>"
            + "<h3>Parms</h3><p><blockquote>" + parms + "</blockquote></p>"
            + "<h3>Files</h3><p><blockquote>" + files + "</blockquote></p>";

        return new NanoHTTPD.Response(msg + "</body></html>");
    }
}
