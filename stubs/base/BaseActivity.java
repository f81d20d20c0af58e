// Stand-in for Flutter's FlutterActivity: creates the engine stand-in and shows a Flutter view.
package base;

import android.app.Activity;
import android.os.Bundle;

import engine.Engine;

import io.flutter.embedding.android.FlutterView;

public class BaseActivity extends Activity {
    /** Stand-in for the activity's delegate, which owns the engine. */
    public static final class Holder {
        public Engine engine;
    }

    public final Holder holder = new Holder();
    /** Whether the Dart side handles the back button. */
    public boolean handlesBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder.engine = new Engine();
        FlutterView view = new FlutterView(this);
        setContentView(view);
        view.requestFocus();
        configureFlutterEngine(holder.engine);
    }

    /** Hook for registering the app's channels on a new engine. */
    public void configureFlutterEngine(Engine engine) {
    }

    public void restoreHandlesBack(boolean handlesBack) {
        this.handlesBack = handlesBack;
    }
}
