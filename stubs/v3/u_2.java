// Stand-in for kotlin-stdlib's MatcherMatchResult (renamed): a is the matcher, b the input, c the cached group values.
package v3;

import java.util.regex.Matcher;

public final class u_2 {
    public final Matcher a;
    public final CharSequence b;
    public Object c;

    public u_2(Matcher a, CharSequence b) {
        this.a = a;
        this.b = b;
    }
}
