/*
 * Drives each screen through Robolectric, starting activities from the same intents the screens
 * send one another and checking the intent each click starts next. Static helpers build intents
 * with the CategoryNumber and KahaniNumber extras, fully start an activity, read the next started
 * intent off the activity's shadow, and unwrap chooser intents. RulesTest imports these helpers
 * statically, so changing their signatures affects both classes.
 */
package nornedor.ChalisaSangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One test for each job of shared/JOBS.md, through the screens as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Robolectric's application for the running test; the package manager lookups and default
	 * preferences below go through it.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds an explicit intent carrying both extras; for example intent(ReadKahani.class, 1, 0)
	 * opens the reader on entry 0 of category 1.
	 */
	static Intent intent(Class<?> screen, int category, int entry) {
		return new Intent(app(), screen).putExtra("CategoryNumber", category)
				.putExtra("KahaniNumber", entry);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity has
		// its views built and its resume work done.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent next(Activity activity) {
		// Each call removes the intent it returns, so successive calls see successive starts; it
		// yields null when nothing was started, which RulesTest checks.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The intent a chooser offers. */
	static Intent chosen(Intent chooser) {
		// Fails the test unless the intent is a chooser, so a direct share cannot pass as one.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	/** The screen that an intent sent by action reaches. */
	static String target(Intent intent) {
		// Resolves an implicit intent, such as an action string, against the manifest and returns
		// the class it lands on; if nothing matches, resolveActivity gives null and this line
		// throws.
		return app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void assertMenuOpens(Activity activity, int menuButton) {
		activity.findViewById(menuButton).performClick();
		// Five is the number of options_* items that optionsMenuOpensEachChoice clicks.
		assertEquals(5, shadowOf(activity).getOptionsMenu().size());
	}

	@Test
	public void splashOpensCategoryZeroAfterTwoSeconds() throws Exception {
		// The launch intent comes from the manifest's launcher entry, so the next line checks that
		// this entry names Splash.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Splash splash = start(Splash.class, launcher);
		assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
		// Nothing may start before the splash thread's wait is over.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// Joining the splash thread waits out its delay, so the intent it starts can be read
		// afterward.
		splash.splashThread.join();
		Intent list = next(splash);
		assertEquals(ShowKahaniList.class.getName(), list.getComponent().getClassName());
		assertEquals(0, list.getIntExtra("CategoryNumber", -1));
	}

	@Test
	public void categoryScreenOpensListsAndHeaderButtons() {
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		LinearLayout rows = main.findViewById(R.id.CategoryListLayout);
		assertEquals(2, rows.getChildCount());
		assertEquals("  Chalisa in English", ((Button) rows.getChildAt(1)).getText().toString());

		// Clicking the second row must pass that row's index, 1, as CategoryNumber.
		rows.getChildAt(1).performClick();
		Intent list = next(main);
		assertEquals(ShowKahaniList.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("CategoryNumber", -1));

		main.findViewById(R.id.ShareButton).performClick();
		assertEquals(Intent.ACTION_SEND, chosen(next(main)).getAction());
		main.findViewById(R.id.AboutButton).performClick();
		// About is reached by resolving the intent it sends, not by an explicit class.
		assertEquals(AboutUs.class.getName(), target(next(main)));
		assertMenuOpens(main, R.id.MenuButton);
	}

	@Test
	public void titleListShowsCategoryAndOpensReader() {
		ShowKahaniList list = start(ShowKahaniList.class, intent(ShowKahaniList.class, 0, 0));
		assertEquals("चालीसा संग्रह", text(list, R.id.id_list_title));
		assertEquals("पृष्ठ  1 / 1", text(list, R.id.id_list_page));
		LinearLayout rows = list.findViewById(R.id.kahani_list_container);
		// Category 0's three rows fit on a single page, so Next stays hidden.
		assertEquals(3, rows.getChildCount());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.id_list_view_next_btn).getVisibility());

		// The third row passes its index, 2, as KahaniNumber along with the category.
		rows.getChildAt(2).performClick();
		Intent reader = next(list);
		assertEquals(ReadKahani.class.getName(), reader.getComponent().getClassName());
		assertEquals(0, reader.getIntExtra("CategoryNumber", -1));
		assertEquals(2, reader.getIntExtra("KahaniNumber", -1));
		assertMenuOpens(list, R.id.id_menu_btn);
	}

	@Test
	public void readerShowsStepsSharesAndFollowsFontSize() {
		// The controller is kept so the same activity can be paused and resumed later.
		ActivityController<ReadKahani> controller =
				Robolectric.buildActivity(ReadKahani.class, intent(ReadKahani.class, 1, 0)).setup();
		ReadKahani reader = controller.get();
		assertEquals("Shri Hanuman Chalisa", text(reader, R.id.TitleTextView));
		assertEquals("Read the Hanuman Chalisa here.", text(reader, R.id.SubTitleTextView));
		TextView shown = reader.findViewById(R.id.SubTitleTextView);
		// The default font size of 22 sp, converted to pixels by sp(); the delta absorbs float
		// rounding.
		assertEquals(sp(22), shown.getTextSize(), 0.01f);

		reader.findViewById(R.id.NextButton).performClick();
		assertEquals("Shri Shiv Chalisa", text(reader, R.id.TitleTextView));
		reader.findViewById(R.id.ShareButton).performClick();
		Intent share = next(reader);
		assertEquals(ShareVia.class.getName(), share.getComponent().getClassName());
		// Share hands the shown body text, now that of entry 1, to ShareVia in the KahaniData
		// extra.
		assertEquals("Read the Shiv Chalisa here.", share.getStringExtra("KahaniData"));
		assertMenuOpens(reader, R.id.MenuButton);

		// commit() writes synchronously, so the new size is stored before the resume below reads
		// it.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putString("shlokafontsizelist", "28").commit();
		// Pausing and resuming the same activity must reapply the size from preferences to the
		// TextView already held.
		controller.pause().resume();
		assertEquals(sp(28), shown.getTextSize(), 0.01f);
	}

	/**
	 * Converts sp to pixels with the test display's metrics; with a scaled density of 1, sp(22) is
	 * 22 pixels.
	 */
	static float sp(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				app().getResources().getDisplayMetrics());
	}

	@Test
	public void shareScreenSendsEachWay() {
		ShareVia share = start(ShareVia.class,
				new Intent(app(), ShareVia.class).putExtra("KahaniData", "text"));
		share.findViewById(R.id.SMSButton).performClick();
		Intent sms = next(share);
		// SMS goes through an sms: URI with the text in the sms_body extra.
		assertEquals(Uri.parse("sms:"), sms.getData());
		assertEquals("text", sms.getStringExtra("sms_body"));

		share.findViewById(R.id.WhatsAppButton).performClick();
		Intent whatsApp = chosen(next(share));
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertEquals("text", whatsApp.getStringExtra(Intent.EXTRA_TEXT));

		share.findViewById(R.id.ShareButton).performClick();
		Intent any = chosen(next(share));
		// Unlike the WhatsApp chooser, the general share names no package, so any app can take it.
		assertNull(any.getPackage());
		assertEquals("text", any.getStringExtra(Intent.EXTRA_TEXT));

		share.findViewById(R.id.CloseButton).performClick();
		assertTrue(share.isFinishing());
	}

	@Test
	public void optionsMenuOpensEachChoice() {
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		shadowOf(main).clickMenuItem(R.id.options_settings);
		assertEquals(Prefs.class.getName(), target(next(main)));
		shadowOf(main).clickMenuItem(R.id.options_share);
		assertEquals(Intent.ACTION_SEND, chosen(next(main)).getAction());
		shadowOf(main).clickMenuItem(R.id.options_rate);
		// Robolectric does not check activities by default, so the market intent is recorded as
		// started; RulesTest turns checking on to reach the fallbacks.
		assertEquals("market", next(main).getData().getScheme());
		shadowOf(main).clickMenuItem(R.id.options_about);
		assertEquals(AboutUs.class.getName(), target(next(main)));
		shadowOf(main).clickMenuItem(R.id.options_home);
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsKeepFontSizeAndSaveCloses() {
		// Prefs, like AboutUs, is started by action string rather than by class.
		Prefs prefs = start(Prefs.class, new Intent("nornedor.ChalisaSangrah.PREFS"));
		ListPreference fontSize = (ListPreference) prefs.findPreference("shlokafontsizelist");
		assertEquals("22", fontSize.getValue());
		fontSize.setValue("28");
		// setValue stores the choice in the default preferences at once, which the reader reads on
		// resume.
		assertEquals("28", PreferenceManager.getDefaultSharedPreferences(app())
				.getString("shlokafontsizelist", null));

		// The view with id 1 must close the settings screen when clicked.
		prefs.findViewById(1).performClick();
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void aboutHeaderUsesHeadingFont() {
		AboutUs about = start(AboutUs.class, new Intent("nornedor.ChalisaSangrah.ABOUT"));
		TextView header = about.findViewById(R.id.HeaderTextView);
		// Compared with a plain TextView's default typeface, so any other typeface passes.
		assertNotEquals(new TextView(about).getTypeface(), header.getTypeface());
	}

	@Test
	public void bannerFollowsEachScreen() {
		assertBannerFollows(MainActivity.class, R.id.adBar1);
		assertBannerFollows(ShowKahaniList.class, R.id.adbanner);
		assertBannerFollows(ReadKahani.class, R.id.adBar1);
	}

	static void assertBannerFollows(Class<? extends Activity> screen, int bar) {
		// Only create() runs first, so the banner's state after onCreate can be checked before
		// start and resume.
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(screen, intent(screen, 0, 0)).create();
		AdView ad = (AdView) ((LinearLayout) controller.get().findViewById(bar)).getChildAt(0);
		// AdView keeps its last lifecycle call as a string, so each step shows that the screen
		// forwarded that call to the banner.
		assertEquals("loaded", ad.getState());
		controller.start().resume();
		assertEquals("resumed", ad.getState());
		controller.pause();
		assertEquals("paused", ad.getState());
		controller.stop().destroy();
		assertEquals("destroyed", ad.getState());
	}

	@Test
	public void applicationIsTrackingClass() {
		// The application object Robolectric builds from the manifest must be of this class.
		assertTrue(app() instanceof trackingClass);
	}
}
