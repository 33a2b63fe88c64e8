/*
 * Checks the edge cases behind the jobs, using JobsTest's helpers: title-list paging with the page
 * size forced to 1, the reader's Previous and Next at the first and last entry of category 1, and
 * Rate's fallbacks when the market intent finds no app. Category 1 holds two entries, so one entry
 * per page gives two pages.
 */
package nornedor.ChalisaSangrah;

import static nornedor.ChalisaSangrah.JobsTest.app;
import static nornedor.ChalisaSangrah.JobsTest.intent;
import static nornedor.ChalisaSangrah.JobsTest.next;
import static nornedor.ChalisaSangrah.JobsTest.start;
import static nornedor.ChalisaSangrah.JobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: paging, the reader's ends, and Rate's fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void titleListPagesAndHidesButtonsAtTheEnds() {
		ActivityController<ShowKahaniList> controller =
				Robolectric.buildActivity(ShowKahaniList.class, intent(ShowKahaniList.class, 1, 0));
		// pageSize is set on the built but not yet created activity, so the layout that setup()
		// triggers already pages by one.
		controller.get().pageSize = 1;
		ShowKahaniList list = controller.setup().get();
		LinearLayout rows = list.findViewById(R.id.kahani_list_container);
		View previous = list.findViewById(R.id.id_list_view_prev_btn);
		View next = list.findViewById(R.id.id_list_view_next_btn);
		// Two entries at one per page give two pages, and the first page starts with Previous
		// hidden.
		assertEquals("Page  1 of 2", text(list, R.id.id_list_page));
		assertEquals(1, rows.getChildCount());
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		// The second click comes on the last page and must leave the list on page 2; performClick
		// fires even though Next is now invisible.
		next.performClick();
		assertEquals("Page  2 of 2", text(list, R.id.id_list_page));
		assertEquals(1, rows.getChildCount());
		// List rows show the title with one leading space.
		assertEquals(" Shri Shiv Chalisa", ((Button) rows.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, previous.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());

		previous.performClick();
		assertEquals("Page  1 of 2", text(list, R.id.id_list_page));
		assertEquals(" Shri Hanuman Chalisa", ((Button) rows.getChildAt(0)).getText().toString());
		assertEquals(View.INVISIBLE, previous.getVisibility());
	}

	@Test
	public void readerStaysWithinTheEntries() {
		ReadKahani reader = start(ReadKahani.class, intent(ReadKahani.class, 1, 0));
		// Previous on entry 0 must stay on entry 0 and hide itself.
		reader.findViewById(R.id.PreviousButton).performClick();
		assertEquals("Shri Hanuman Chalisa", text(reader, R.id.TitleTextView));
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.PreviousButton).getVisibility());

		reader = start(ReadKahani.class, intent(ReadKahani.class, 1, 1));
		// Starting on entry 1, the last one, Next must not move past it and hides itself; stepping
		// back makes Next visible again.
		reader.findViewById(R.id.NextButton).performClick();
		assertEquals("Read the Shiv Chalisa here.", text(reader, R.id.SubTitleTextView));
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.NextButton).getVisibility());
		reader.findViewById(R.id.PreviousButton).performClick();
		assertEquals("Shri Hanuman Chalisa", text(reader, R.id.TitleTextView));
		assertEquals(View.VISIBLE, reader.findViewById(R.id.NextButton).getVisibility());
	}

	@Test
	public void rateFallsBackToWebLinkThenMessage() {
		// With activity checking on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the market intent fails; the test expects no started
		// intent and this final message as a toast.
		shadowOf(app()).checkActivities(true);
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		shadowOf(main).clickMenuItem(R.id.options_rate);
		assertNull(next(main));
		assertEquals("Could not open Android market, please install the market app.",
				ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=nornedor.ChalisaSangrah"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		// The web link is registered to a fake browser; the URI must match exactly for the second
		// Rate click to resolve.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(main).clickMenuItem(R.id.options_rate);
		assertEquals(web.getData(), next(main).getData());
	}
}
