// Stand-in for the support library's activity base under its short name: hands on to the real
// AppCompatActivity, FragmentManager, FragmentTransaction and ActionBar.
package android.support.v7.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class q extends AppCompatActivity {

	/** The fragment manager: a() begins a transaction. */
	public Fragments f() {
		return new Fragments(getSupportFragmentManager());
	}

	/** Sets the toolbar as the action bar. */
	public void a(Toolbar toolbar) {
		setSupportActionBar(toolbar);
	}

	public Bar g() {
		return new Bar(getSupportActionBar());
	}

	public static class Fragments {
		private final FragmentManager manager;

		Fragments(FragmentManager manager) {
			this.manager = manager;
		}

		public Transaction a() {
			return new Transaction(manager.beginTransaction());
		}
	}

	/** a(id, fragment) replaces the container's fragment; a() commits. */
	public static class Transaction {
		private final FragmentTransaction transaction;

		Transaction(FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		public Transaction a(int containerId, Fragment fragment) {
			transaction.replace(containerId, fragment);
			return this;
		}

		public int a() {
			return transaction.commit();
		}
	}

	/** a: show the home-as-up arrow; b: show the action bar's own title. */
	public static class Bar {
		private final ActionBar bar;

		Bar(ActionBar bar) {
			this.bar = bar;
		}

		public void a(boolean show) {
			bar.setDisplayHomeAsUpEnabled(show);
		}

		public void b(boolean show) {
			bar.setDisplayShowTitleEnabled(show);
		}
	}
}
