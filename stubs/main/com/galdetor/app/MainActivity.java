// TEMP stand-in for com.galdetor.app.MainActivity (issue 7 writes the real one): the widgets' tap target.
package com.galdetor.app;

import android.app.Activity;

public class MainActivity extends Activity {
}
