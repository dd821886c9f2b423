/*
 * Returns the stack trace of the Throwable from p1.a().b() as one string, or "" when there is
 * none.
 */
package ms.bz.bd.c.Pgl;

import java.util.Arrays;

final class v_2 extends pbly.pgla {
    public v_2() {
    }

    @Override
    public final Object b(long number, String text, Object argument) {
        Throwable throwable = p1.a().b();
        if (throwable != null) {
            return Arrays.toString(throwable.getStackTrace());
        }
        return "";
    }
}
