// Stand-in for kotlin-stdlib's Function1 (renamed): g is invoke, so it hands on as a kotlin Function1.
package t8;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object g(Object arg);

    @Override
    default Object invoke(Object arg) {
        return g(arg);
    }
}
