// Stand-in for Flutter's FlutterView (renamed): the focusable view that holds the text input connection.
package i7;

import android.content.Context;
import android.widget.FrameLayout;

public class r_2 extends FrameLayout {
    public r_2(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
