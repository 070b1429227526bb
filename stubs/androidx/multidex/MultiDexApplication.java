// Stand-in for androidx.multidex.MultiDexApplication: one dex is enough here, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
