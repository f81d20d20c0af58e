// Stand-in for kotlin-stdlib's MatcherMatchResult.groupValues (renamed): group 0 is the whole match, an unmatched group is "".
package z8;

import java.util.AbstractList;

public final class c_2 extends AbstractList<String> {
    public final v3.u_2 result;

    public c_2(v3.u_2 result) {
        this.result = result;
    }

    @Override
    public String get(int index) {
        String group = result.a.group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return result.a.groupCount() + 1;
    }
}
