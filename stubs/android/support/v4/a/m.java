// Stand-in for the support library's fragment base under its short name: hands on to the real
// support Fragment.
package android.support.v4.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks: a(inflater, container, state) creates the view, a(Activity) attach, i() resume, j()
 * pause, l() destroy view. Calls: b() activity, c() resources, a(int) string, a(Intent) start.
 */
public class m extends Fragment {

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void a(Activity activity) {
	}

	public void i() {
	}

	public void j() {
	}

	public void l() {
	}

	public final Activity b() {
		return getActivity();
	}

	public final Resources c() {
		return getResources();
	}

	public final String a(int resId) {
		return getString(resId);
	}

	public final void a(Intent intent) {
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		a(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		i();
	}

	@Override
	public void onPause() {
		super.onPause();
		j();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		l();
	}
}
