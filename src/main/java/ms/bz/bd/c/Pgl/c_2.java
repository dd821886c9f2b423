/*
 * Handler whose b returns m1.d(context).a() for the context held by pblv.
 */
package ms.bz.bd.c.Pgl;

final class c_2 extends pbly.pgla {

    @Override
    public final Object b(long code, String key, Object value) {
        return m1.d(pblv.a().c()).a();
    }

    public c_2() {}
}
