/*
 * Drives the soundboard activity in Robolectric and checks what a user meets. That covers the
 * eleven tabs and their clip grids, and how tab choice, swipes and the stored "mode" preference
 * keep the pager, the selected tab and the saved page in step. It also covers playing and stopping
 * clips, saving a clip from the long-press menu, the licence gate, tab buttons on old devices and
 * tablet sizes. Helpers read private fields such as swipeview, mp and tab_scroller by name, so
 * renaming those fields in the activity breaks these tests. Grid access and the old-device switch
 * come from the shared soundboard test class.
 */
package com.selrotix.sc.portal2;

import static com.stealthcopter.soundboard.SoundboardActivityTest.grid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.stealthcopter.soundboard.SoundboardActivityTest;
import com.stealthcopter.soundboard.SwipeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundboardPortal2ActivityTest {

	/**
	 * The order matters: a title's index here is its page and tab index, with "All" at page 0.
	 */
	private static final String[] TITLES = { "All", "GLaDOS", "Wheatley", "Cave Johnson", "Announcer", "Turret",
			"Defective Turret", "Space Sphere", "Fact Sphere", "Adventure Sphere", "Misc" };

	/**
	 * Kept so a test can drive later lifecycle steps, such as pause and stop, on the same
	 * activity.
	 */
	private ActivityController<SoundboardPortal2Activity> controller;

	private SoundboardPortal2Activity start() {
		controller = Robolectric.buildActivity(SoundboardPortal2Activity.class).setup();
		return controller.get();
	}

	/** Starts the app behind the licence check, with a decoder for its clips. */
	private SoundboardPortal2Activity startLicensed() {
		// Robolectric's shadow player rejects data sources it has no media info for. Answering
		// every source with an empty MediaInfo lets any clip load.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		SoundboardPortal2Activity activity = start();
		// The flag is set after setup has finished, so the check made while starting has already
		// run. Only later taps and long-presses see true.
		ReflectionHelpers.setField(activity, "m_licenseValid", true);
		return activity;
	}

	private static SwipeView pager(SoundboardPortal2Activity activity) {
		return ReflectionHelpers.getField(activity, "swipeview");
	}

	private static int storedMode(Context context) {
		// -1 means no mode was ever stored.
		return context.getSharedPreferences("mode", 0).getInt("mode", -1);
	}

	private static void idle() {
		// Idling the main looper for two seconds lets smooth scrolls and posted work finish before
		// positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void assertDrawable(int expected, Drawable actual) {
		// Robolectric records which resource a drawable was created from, so drawables are
		// compared by resource id rather than by pixels.
		assertEquals(expected, shadowOf(actual).getCreatedFromResId());
	}

	/** Asserts the pager rests on the page, the tab is selected and the choice is stored. */
	private static void assertShows(SoundboardPortal2Activity activity, int page) {
		idle();
		SwipeView pager = pager(activity);
		// The scroll position is in pixels. For example, page 3 on a 480-wide pager must rest at
		// 1440.
		assertEquals(page * pager.getWidth(), pager.getScrollX());
		assertEquals(page, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(page, storedMode(activity));
	}

	private static String label(ListAdapter adapter, int position, ViewGroup parent) {
		// This asks the adapter for a fresh view, with no recycled one, so labels of rows that are
		// not on screen can be read too.
		return ((TextView) adapter.getView(position, null, parent)).getText().toString();
	}

	@Test
	public void startShowsElevenTabsAndAllClips() {
		SoundboardPortal2Activity activity = start();
		ActionBar bar = activity.getActionBar();
		String[] titles = new String[bar.getTabCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = bar.getTabAt(i).getText().toString();
		}
		assertArrayEquals(TITLES, titles);

		GridView all = grid(activity, 0);
		// 166 clips in all; the loop below proves they are exactly the category pages laid end to
		// end.
		assertEquals(166, all.getAdapter().getCount());
		Button first = (Button) all.getChildAt(0);
		assertEquals("Bird, kill it", first.getText().toString());
		assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
		assertDrawable(R.drawable.btn, first.getBackground());
		assertDrawable(R.drawable.backsolid, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getBackground());
		// Each category's page holds its labels in order, and "All" runs through them all.
		int offset = 0;
		for (int page = 1; page < TITLES.length; page++) {
			ListAdapter adapter = grid(activity, page).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// offset walks through "All" while each category restarts at 0. If the first
				// category held 30 clips, the second one's position 0 must match position 30 of
				// "All".
				assertEquals(label(adapter, i, all), label(all.getAdapter(), offset++, all));
			}
		}
		assertEquals(166, offset);
		// Spot-checks one label deep inside page 2's grid.
		assertEquals("Grab me", label(grid(activity, 2).getAdapter(), 34, all));
	}

	@Test
	public void choosingATabShowsItsPage() {
		SoundboardPortal2Activity activity = start();
		ActionBar bar = activity.getActionBar();
		bar.selectTab(bar.getTabAt(3));
		assertShows(activity, 3);
	}

	@Test
	public void swipingSettlesOnTheNextPageAndSelectsItsTab() {
		SoundboardPortal2Activity activity = start();
		SwipeView pager = pager(activity);
		int width = pager.getWidth();
		float y = pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Five samples 50 ms apart, each 0.2 widths further left, make a leftward fling. Its
		// negative velocity should advance one page from page 0.
		float[] xs = { width * 0.9f, width * 0.7f, width * 0.5f, width * 0.3f, width * 0.1f };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, action, xs[i], y, 0));
		}
		// The release reuses the last x, so lifting the finger adds no further movement.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, xs[4], y, 0));
		// Page 1 must be reached by the pager, and the change must also reach the tab and the
		// stored mode.
		assertShows(activity, 1);
	}

	@Test
	public void reopensOnTheStoredCategory() {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the value is stored before the activity reads it at
		// start.
		context.getSharedPreferences("mode", 0).edit().putInt("mode", 3).commit();
		assertShows(start(), 3);
	}

	@Test
	public void tappingPlaysStopsAndSwitchesClips() {
		SoundboardPortal2Activity activity = startLicensed();
		GridView all = grid(activity, 0);

		// Each tap may replace the mp field, so it is read again after every click.
		all.getChildAt(0).performClick();
		MediaPlayer first = ReflectionHelpers.getField(activity, "mp");
		assertEquals(State.STARTED, shadowOf(first).getState());

		all.getChildAt(1).performClick();
		MediaPlayer second = ReflectionHelpers.getField(activity, "mp");
		// Tapping another button ends the old player before starting a new one. Tapping the
		// playing button again only stops it.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(State.STARTED, shadowOf(second).getState());

		all.getChildAt(1).performClick();
		assertEquals(State.STOPPED, shadowOf(second).getState());
	}

	/** Long-presses the first "All" button and picks the menu item. */
	private static void saveFirstClip(SoundboardPortal2Activity activity, int item) {
		grid(activity, 0).getChildAt(0).performLongClick();
		// Menu items run ringtone, notification, alarm, which is the type index the callers pass.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ringtone Actions", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(item);
	}

	@Test
	public void longPressSavesTheClipAsRingtoneNotificationOrAlarm() throws Exception {
		// Saving writes to external storage, so it must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SoundboardPortal2Activity activity = startLicensed();
		String[] folders = { "ringtones", "notifications", "alarms" };
		String[] types = { "Ringtone", "Notification", "Alarm" };
		String[] flags = { MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
				MediaStore.Audio.AudioColumns.IS_ALARM };
		// The saved file must match the raw clip resource byte for byte.
		byte[] clip = activity.getResources().openRawResource(R.raw.glados_bird_kill_it).readAllBytes();
		for (int type = 0; type < 3; type++) {
			saveFirstClip(activity, type);
			// The file name is derived from the label "Bird, kill it", with its comma gone.
			File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/" + folders[type] + "/Bird kill it.ogg");
			assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
			List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
			// Each pass adds one insert, so the newest one belongs to this pass.
			ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
			assertEquals("Bird, kill it", values.getAsString(MediaStore.MediaColumns.TITLE));
			assertEquals("audio/ogg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
			assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			for (int flag = 0; flag < 3; flag++) {
				// Exactly one of the three flags is true: the one matching the chosen type.
				assertEquals(flag == type, values.getAsBoolean(flags[flag]));
			}
			// Scan broadcasts pile up across passes, so the type index picks the one this pass
			// sent.
			Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(type);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(saved.getPath(), scan.getData().getPath());
			assertEquals(types[type] + " saved to\n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void savingWithoutStorageSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		SoundboardPortal2Activity activity = startLicensed();
		saveFirstClip(activity, 0);
		// Without storage the app shows this toast and never inserts into the media store.
		assertEquals("SD Card not avaliable\n", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void leavingTheScreenStopsPlayback() {
		SoundboardPortal2Activity activity = startLicensed();
		grid(activity, 0).getChildAt(0).performClick();
		// Pausing and then stopping the activity must leave the same player in the stopped state
		// rather than released.
		controller.pause().stop();
		MediaPlayer player = ReflectionHelpers.getField(activity, "mp");
		assertEquals(State.STOPPED, shadowOf(player).getState());
	}

	@Test
	public void wrongLicenceCodeIsLoggedAndKeepsPlayingOff() {
		SoundboardPortal2Activity activity = start();
		// The check runs while the activity starts, so its log entry already exists when start
		// returns.
		assertTrue(ShadowLog.getLogsForTag("com.selrotix.sc.portal2").stream()
				.anyMatch(log -> log.msg.equals("Invalid licence code YOUR_LICENCE_CODE")));
		grid(activity, 0).getChildAt(0).performClick();
		// With the check failed, a tap creates no player, and saving shows no toast even with
		// storage mounted.
		assertNull(ReflectionHelpers.getField(activity, "mp"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saveFirstClip(activity, 0);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldDevicesUseTabButtons() {
		SoundboardActivityTest.onOldDevice(() -> {
			SoundboardPortal2Activity activity = start();
			// On the faked old SDK there is no action bar; the activity draws its own row of tab
			// buttons in tab_scroller.
			assertNull(activity.getActionBar());
			HorizontalScrollView scroller = ReflectionHelpers.getField(activity, "tab_scroller");
			ViewGroup tabs = (ViewGroup) scroller.getChildAt(0);
			assertEquals(TITLES.length, tabs.getChildCount());
			assertEquals("Defective Turret", ((Button) tabs.getChildAt(6)).getText().toString());
			assertDrawable(R.drawable.tab_selected, tabs.getChildAt(0).getBackground());

			tabs.getChildAt(6).performClick();
			idle();
			View chosen = tabs.getChildAt(6);
			assertDrawable(R.drawable.tab_selected, chosen.getBackground());
			assertDrawable(R.drawable.tab, tabs.getChildAt(0).getBackground());
			// The chosen button is centred in the strip. For example, a 480-wide scroller and a
			// 100-wide button at left 600 give scrollX 600 - 190 = 410.
			assertEquals(chosen.getLeft() - (scroller.getWidth() - chosen.getWidth()) / 2, scroller.getScrollX());
			assertEquals(6 * pager(activity).getWidth(), pager(activity).getScrollX());
			assertEquals(6, storedMode(activity));
		});
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsGetBiggerButtonsAndWiderColumns() {
		GridView all = grid(start(), 0);
		ViewGroup.LayoutParams params = all.getChildAt(0).getLayoutParams();
		assertEquals(140, params.width);
		assertEquals(85, params.height);
		assertEquals(120, all.getRequestedColumnWidth());
		assertEquals(25, all.getRequestedHorizontalSpacing());
	}
}
