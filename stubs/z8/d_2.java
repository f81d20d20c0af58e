// Stand-in for kotlin-stdlib's Regex (renamed): a is its compiled pattern; hands on to kotlin.text.Regex.
package z8;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class d_2 {
    public final Pattern a;

    public d_2(String pattern) {
        this.a = new Regex(pattern).toPattern();
    }
}
