/*
 * Builds a string from a JSON entry in the map that pblc.a returns for the app's package file
 * path. It joins two JSON fields around a helper-supplied middle part and returns a
 * helper-supplied fallback when the result is empty.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class t0 extends pbly.pgla {
    public t0() {
    }

    @Override
    public final Object b(long number, String text, Object argument) throws PackageManager.NameNotFoundException, JSONException {
        String json;
        String result;
        String first;
        Context context = pblv.a().c();
        // Package lookup is not wrapped, so NameNotFoundException reaches the caller.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        // sourceDir is used first; publicSourceDir only when sourceDir is null.
        HashMap entries = pblc.a(applicationInfo.sourceDir == null ? applicationInfo.publicSourceDir : applicationInfo.sourceDir);
        String combined = "";
        // A null map or a missing key leaves json empty, so the JSON block is skipped.
        if (entries == null || !entries.containsKey(Integer.valueOf(1903654775))) {
            json = combined;
        } else {
            json = (String) entries.get(Integer.valueOf(1903654775));
        }
        if (json != null && json.length() > 0) {
            // Malformed JSON throws JSONException out of the method, because this constructor is
            // outside both try blocks.
            JSONObject jSONObject = new JSONObject(json);
            try {
                // A missing first field becomes an empty string rather than failing.
                first = jSONObject.getString((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
            } catch (JSONException ignored) {
                first = combined;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(first);
            builder.append((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
            String prefix = builder.toString();
            try {
                // combined is still empty here, so a missing second field leaves it empty.
                combined = jSONObject.getString((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
            } catch (JSONException ignored) {
            }
            StringBuilder joined = new StringBuilder();
            joined.append(prefix);
            joined.append(combined);
            combined = joined.toString();
        }
        // Empty only when no JSON was found or every joined part was empty; then the fallback is
        // returned.
        if (combined.length() == 0) {
            result = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        } else {
            result = combined;
        }
        return result;
    }
}
