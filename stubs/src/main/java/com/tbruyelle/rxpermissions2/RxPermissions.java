// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served by any registry): asks for runtime permissions and answers with
// RxJava 2 streams; permissions already held are answered at once, the others after the user's choice.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment owner;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.owner = null;
    }

    /** The fragment's activity is looked up when a request is made. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.owner = fragment;
    }

    public boolean isGranted(String permission) {
        FragmentActivity a = owner != null ? owner.requireActivity() : activity;
        return a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: whether all the permissions are granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(answers -> {
            for (Permission p : answers) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One answer a permission. */
    public Observable<Permission> requestEach(String... permissions) {
        // Asks the system during this call, before anyone subscribes, while the library asks only
        // once the returned stream is subscribed to.
        RxPermissionsFragment fragment = null;
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
            } else {
                fragment = fragment == null ? fragment() : fragment;
                answers.add(fragment.subjectFor(permission));
                toAsk.add(permission);
            }
        }
        if (!toAsk.isEmpty()) {
            fragment.ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(answers);
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fragmentManager = owner != null ? owner.getChildFragmentManager() : activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
