/* Stand-in for the Android support library (support-v4 past r7 is not served): built on the platform's own android.app fragments. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that a platform fragment ({@link Host}) carries through the platform FragmentManager's lifecycle.
 */
public class Fragment {

    private static final String CLASS = "android.support.v4.app.Fragment.class";
    private static final String ARGS = "android.support.v4.app.Fragment.args";

    private Host mHost;
    private Bundle mArguments;

    /** The platform fragment that carries this one, made on first use. */
    android.app.Fragment host() {
        if (mHost == null) {
            mHost = new Host();
            mHost.mFragment = this;
            Bundle state = new Bundle();
            state.putString(CLASS, getClass().getName());
            state.putBundle(ARGS, mArguments);
            mHost.setArguments(state);
        }
        return mHost;
    }

    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).mFragment : null;
    }

    /**
     * Arguments set after the fragment is added are still kept here and only skip the platform
     * fragment's bundle, whereas the support library's Fragment throws IllegalStateException when
     * arguments are set on a fragment that is already active.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
        if (mHost != null && !mHost.isAdded()) {
            mHost.getArguments().putBundle(ARGS, args);
        }
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost == null ? null : (FragmentActivity) mHost.getActivity();
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public View getView() {
        return mHost == null ? null : mHost.getView();
    }

    public final boolean isAdded() {
        return mHost != null && mHost.isAdded();
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(host().getChildFragmentManager());
    }

    /** Glide's request manager fragment asks for it. */
    public final Fragment getParentFragment() {
        return mHost == null ? null : of(mHost.getParentFragment());
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    public void setMenuVisibility(boolean menuVisible) {
        host().setMenuVisibility(menuVisible);
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    public void onAttach(Activity activity) {
    }

    /**
     * Here, as in every other callback, an override that never calls super goes unnoticed, whereas
     * the support library throws SuperNotCalledException for a fragment that skips super in its
     * lifecycle callbacks.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Glide's request manager fragment overrides it. */
    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The platform fragment that forwards each lifecycle call to its support fragment. */
    public static class Host extends android.app.Fragment {
        Fragment mFragment;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (mFragment == null) { // re-made by the platform after a restart
                try {
                    mFragment = (Fragment) Class.forName(getArguments().getString(CLASS)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                mFragment.mHost = this;
                mFragment.mArguments = getArguments().getBundle(ARGS);
            }
            mFragment.onAttach((Context) activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mFragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mFragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mFragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mFragment.onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mFragment.onLowMemory();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
