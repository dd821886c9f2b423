/*
 * Handler whose b returns l1's d() result as a decimal string, calling it while synchronized on
 * that instance. It returns "-1" when the call throws.
 */
package ms.bz.bd.c.Pgl;

final class e_2 extends pbly.pgla {

    @Override
    public final Object b(long code, String key, Object value) {
        int result = -1;
        l1 instance = l1.e(pblv.a().c());
        instance.getClass();
        try {
            synchronized (instance) {
                result = instance.d();
            }
        } catch (Exception ignored) {
            // result 保持 -1
        }
        return "" + result;
    }

    public e_2() {}
}
