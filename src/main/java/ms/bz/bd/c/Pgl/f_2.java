/*
 * Handler whose b calls f() on the m1 instance for pblv's context and returns null.
 */
package ms.bz.bd.c.Pgl;

final class f_2 extends pbly.pgla {

    @Override
    public final Object b(long code, String key, Object value) {
        m1.d(pblv.a().c()).f();
        return null;
    }

    public f_2() {}
}
