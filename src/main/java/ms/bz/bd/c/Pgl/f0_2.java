/*
 * Returns a JSON array string with one object per accessibility service. Each object holds the
 * service's eventTypes and id under keys obtained from lookups. The service list comes from a
 * no-argument AccessibilityManager method found by reflection. A missing manager, a reflection
 * failure or an empty list returns "[]". An entry whose puts fail is left out.
 */
package ms.bz.bd.c.Pgl;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过反射获取无障碍服务信息列表，以 JSON 数组字符串返回。
 */
final class f0_2 extends pbly.pgla {

    @Override
    public final Object b(long code, String key, Object value) {
        Context context = pblv.a().c();
        JSONArray jSONArray = new JSONArray();

        Class<?> managerClass = null;
        String serviceName = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        // getSystemService returns null for an unknown service name. The array then stays empty.
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(serviceName);

        List<AccessibilityServiceInfo> services = null;
        if (manager != null) {
            managerClass = manager.getClass();
            try {
                // getDeclaredMethod only sees methods declared on the manager's runtime class. Any
                // failure leaves services null.
                Method method = managerClass.getDeclaredMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
                if (method != null) {
                    services = (List<AccessibilityServiceInfo>) method.invoke(manager);
                }
            } catch (Throwable ignored) {
            }

            if (services == null || services.size() == 0) {
                return jSONArray.toString();
            }
            for (AccessibilityServiceInfo serviceInfo : services) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), serviceInfo.eventTypes);
                    jSONObject.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), serviceInfo.getId());
                    // Runs only after both puts succeed, so a partly filled object is never added.
                    jSONArray.put(jSONObject);
                } catch (Throwable ignored) {
                }
            }
        }
        return jSONArray.toString();
    }

    public f0_2() {}
}
