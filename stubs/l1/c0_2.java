// Stand-in for androidx.core's Person (renamed): its fields under the renamed names; toPerson() hands on to the real Person.
package l1;

import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

public final class c0_2 {
    /** name */
    public CharSequence a;
    /** icon */
    public IconCompat b;
    /** uri */
    public String c;
    /** key */
    public String d;
    /** bot */
    public boolean e;
    /** important */
    public boolean f;

    public Person toPerson() {
        return new Person.Builder().setName(a).setIcon(b).setUri(c).setKey(d).setBot(e).setImportant(f).build();
    }
}
