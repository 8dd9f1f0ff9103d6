// Stand-in for the support library's AppCompatActivity: hands the work on to the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // Returns the framework manager, where the real method returns the support library's.
        return getFragmentManager();
    }
}
