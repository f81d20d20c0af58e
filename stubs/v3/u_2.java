// Stand-in for kotlin-stdlib's MatcherMatchResult (renamed): a is the matcher, c the cached group values.
package v3;

import java.util.regex.Matcher;

public final class u_2 {
    public final Matcher a;
    public Object c;

    public u_2(Matcher a, CharSequence b) {
        this.a = a;
    }
}
