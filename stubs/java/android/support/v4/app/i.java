/*
 * Stand-in for the support library's Fragment, under the short name its callers use.
 * It hands on to the platform's android.app.Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    /** Creates the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Created. */
    public void a(Bundle savedInstanceState) {
    }

    /** The activity is created. */
    public void d(Bundle savedInstanceState) {
    }

    /** Saves the state. */
    public void e(Bundle outState) {
    }

    /** Resumed. */
    public void v() {
    }

    /** Paused. */
    public void w() {
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle i() {
        return getArguments();
    }

    public Resources o() {
        return getResources();
    }

    public n q() {
        return new n(getChildFragmentManager());
    }

    public Activity n() {
        return getActivity();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        v();
    }

    @Override
    public final void onPause() {
        super.onPause();
        w();
    }
}
