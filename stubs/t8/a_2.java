// Stand-in for kotlin-stdlib's Function0 (renamed): a is invoke, so it hands on as a kotlin Function0.
package t8;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
