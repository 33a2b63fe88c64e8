package nornedor.ChalisaSangrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's launcher activity, then the screen it opens
 * after its wait, and prints what that screen shows. Run by name: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The package name is written out, so it has to match the manifest's package.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("nornedor.ChalisaSangrah");
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		splash.splashThread.join();

		Intent next = shadowOf(splash).getNextStartedActivity();
		// The screen is built from whatever class the splash's intent names, with that intent's
		// extras.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// These ids are those of the title list, the screen the splash opens.
		System.out.println(((TextView) screen.findViewById(R.id.id_list_title)).getText());
		System.out.println(((TextView) screen.findViewById(R.id.id_list_page)).getText());
		LinearLayout rows = screen.findViewById(R.id.kahani_list_container);
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println(((Button) rows.getChildAt(i)).getText());
	}
}
