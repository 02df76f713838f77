/*
 * Keeps a list of living activities, oldest first. The lifecycle callbacks fill it once register
 * has been called with the application, and until then it stays empty. The finish methods work
 * from this list, and destroyed activities drop out of it.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.activity.LifecycleCallbacks;

/**
 * The open activities, oldest first, so that a flow can close the screens it passed through.
 * The application registers it.
 */
public class ActivityStack extends LifecycleCallbacks {

    private static final ActivityStack instance = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of this class. */
    public void finishActivities(Class<? extends Activity> activityClass) {
        // Loops over a copy, so that activities leaving the list through onActivityDestroyed while
        // the loop runs cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only, so a subclass of activityClass is not finished.
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
