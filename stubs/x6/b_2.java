// Stand-in for Crashlytics' native component proxy: b holds the component once it is available.
package x6;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<CrashlyticsNativeComponent> b = new AtomicReference<>();
}
