/*
 * Gathers Method objects for the calls recorded in the Throwable from p1.a().b(). For each of
 * three frames it loads the frame's class by name and keeps the declared methods whose name
 * matches the frame's method. Returns null when there is no Throwable or the trace is too short.
 */
package ms.bz.bd.c.Pgl;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

final class w_2 extends pbly.pgla {
    public w_2() {
    }

    @Override
    public final Object b(long number, String text, Object argument) throws ClassNotFoundException {
        Throwable throwable = p1.a().b();
        if (throwable == null) {
            return null;
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Frames 1 to 3 are indexed below, so fewer than four frames would overflow the array.
        if (stackTrace.length < 4) {
            return null;
        }
        ArrayList methods = new ArrayList();
        // Collect the declared methods named by stack frames 1 to 3
        for (int i = 1; i < 4; i++) {
            if (stackTrace[i] != null && !TextUtils.isEmpty(stackTrace[i].getClassName())) {
                // A class that cannot be loaded throws ClassNotFoundException out of the method,
                // and the list built so far is lost.
                Class cls = Class.forName(stackTrace[i].getClassName());
                p1 holder = p1.a();
                String methodName = stackTrace[i].getMethodName();
                holder.getClass();
                ArrayList matches = new ArrayList();
                if (!TextUtils.isEmpty(methodName)) {
                    // Overloads share a name, so one frame can add several methods, and frames
                    // naming the same method add it again.
                    for (Method method : cls.getDeclaredMethods()) {
                        if (method != null) {
                            if (!method.getName().equals(methodName)) {
                                continue;
                            } else {
                                matches.add(method);
                            }
                        }
                    }
                }
                methods.addAll(matches);
            }
        }
        return methods;
    }
}
