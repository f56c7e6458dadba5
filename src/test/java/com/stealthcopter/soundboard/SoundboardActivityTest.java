/*
 * Tests the shared soundboard base activity through Board, a subclass whose onCreate applies the
 * options a test gives and then builds the board. Each test therefore declares its sound sets and
 * look settings before any view exists. The public helpers, also used by the app's own tests, read
 * private fields by name and fake an old SDK so the activity draws its own tab buttons. The tests
 * cover how sound sets become tabs and grids, look settings, save menu choices, the empty ad slots
 * and the digest format.
 */
package com.stealthcopter.soundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrotix.sc.portal2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SoundboardActivityTest {

	/** A soundboard app whose options each test sets before populateSoundboard. */
	public static class Board extends SoundboardActivity {
		/**
		 * This field is static because Robolectric constructs the activity itself. start must set
		 * it before each build, or the previous test's options would apply.
		 */
		static Consumer<Board> options;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			options.accept(this);
			populateSoundboard();
		}
	}

	private static Board start(Consumer<Board> options) {
		Board.options = options;
		return Robolectric.buildActivity(Board.class).setup().get();
	}

	/** Runs the test as on API 10, where the board draws its own tab buttons. */
	public static void onOldDevice(Runnable test) {
		// The SDK string is saved first so the finally block restores it even when the test fails.
		// Otherwise later tests would also run as API 10.
		String sdk = Build.VERSION.SDK;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "10");
		try {
			test.run();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
	}

	/** The grid that shows the set on the page. */
	public static GridView grid(SoundboardActivity board, int page) {
		// gridarray holds one grid per page, so page 0 is the first grid.
		GridView[] grids = ReflectionHelpers.getField(board, "gridarray");
		return grids[page];
	}

	private static LinearLayout mainLayout(Board board) {
		return ReflectionHelpers.getField(board, "main_layout");
	}

	private static HashMap<Integer, String> map(int id, String label) {
		// Builds a one-entry map for the addSounds overloads that take an id-to-label map.
		HashMap<Integer, String> sounds = new HashMap<Integer, String>();
		sounds.put(id, label);
		return sounds;
	}

	@Test
	public void namedSetsBecomeTabsAfterAllAndMismatchedSetsAreDropped() {
		Board board = start(b -> {
			b.addSounds("One", new int[] { R.raw.e_hello, R.raw.e_woah }, new String[] { "Hello", "Woah" });
			// Two ids but one label: this set is dropped, so no "Bad" tab appears.
			b.addSounds("Bad", new int[] { R.raw.e_hello, R.raw.e_woah }, new String[] { "Hello" });
			b.addSounds("Two", map(R.raw.e_samba, "Samba"));
			b.setShowAllTab(true);
		});
		String[] titles = new String[board.getActionBar().getTabCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = board.getActionBar().getTabAt(i).getText().toString();
		}
		assertArrayEquals(new String[] { "All", "One", "Two" }, titles);
		// "All" holds 2 clips from One plus 1 from Two, which is 3. Two lands on page 2 only
		// because Bad was dropped.
		assertEquals(3, grid(board, 0).getAdapter().getCount());
		assertEquals("Samba", ((Button) grid(board, 2).getChildAt(0)).getText().toString());
	}

	@Test
	public void aSingleSetOpensWithNoTabs() {
		Board board = start(b -> {
			// The lengths differ again, so this set is dropped and the Samba map is the board's
			// only set.
			b.addSounds(new int[] { R.raw.e_hello }, new String[] { "Hello", "Woah" });
			b.addSounds(map(R.raw.e_samba, "Samba"));
		});
		assertEquals(0, board.getActionBar().getTabCount());
		// Only the Samba clip made it in, so the grid has one button.
		assertEquals(1, grid(board, 0).getChildCount());
		assertEquals("Samba", ((Button) grid(board, 0).getChildAt(0)).getText().toString());
	}

	@Test
	public void lookSettingsApplyToTabsButtonsBackgroundsAndSeparator() {
		onOldDevice(() -> {
			Board board = start(b -> {
				for (String name : new String[] { "One", "Two", "Three" }) {
					b.addSounds(name, new int[] { R.raw.e_hello }, new String[] { name });
				}
				b.setBackground(new int[] { R.drawable.back, R.drawable.stripe });
				b.setTab(R.drawable.tab, R.drawable.tab_selected);
				b.setButton(R.drawable.tab_normal);
				b.setTabTextColor("#ff33b5e5");
				b.setButtonTextColor("#ffdddddd");
				b.setTabTextSize(20);
				b.setButtonTextSize(12);
				b.setSeperatorColor("#ff9bbfd9");
			});
			Button[] tabs = ReflectionHelpers.getField(board, "tabArray");
			Button button = (Button) grid(board, 0).getChildAt(0);
			assertEquals(0xff33b5e5, tabs[1].getCurrentTextColor());
			assertEquals(20f, tabs[1].getTextSize(), 0.01f);
			assertEquals(R.drawable.tab, shadowOf(tabs[1].getBackground()).getCreatedFromResId());
			assertEquals(0xffdddddd, button.getCurrentTextColor());
			assertEquals(12f, button.getTextSize(), 0.01f);
			assertEquals(R.drawable.tab_normal, shadowOf(button.getBackground()).getCreatedFromResId());

			LinearLayout main = mainLayout(board);
			// Two backgrounds cycle over three tabs, so tab 2 wraps back to the first (2 mod 2 =
			// 0).
			int[] expected = { R.drawable.back, R.drawable.stripe, R.drawable.back };
			for (int tab = 0; tab < 3; tab++) {
				tabs[tab].performClick();
				assertEquals(expected[tab], shadowOf(main.getBackground()).getCreatedFromResId());
			}

			// Child 2 of the main layout is the separator; child 3 is the slot beneath it.
			ColorDrawable separator = (ColorDrawable) main.getChildAt(2).getBackground();
			assertEquals(0xff9bbfd9, separator.getColor());
			// Setting the colour after the board is built must repaint the separator that already
			// exists.
			board.setSeperatorColor("#ff000000");
			assertEquals(0xff000000, ((ColorDrawable) main.getChildAt(2).getBackground()).getColor());
		});
	}

	@Test
	public void withoutLookSettingsTabsButtonsAndBackgroundKeepTheirDefaults() {
		onOldDevice(() -> {
			Board board = start(b -> {
				b.addSounds("One", new int[] { R.raw.e_hello }, new String[] { "Hello" });
				b.addSounds("Two", new int[] { R.raw.e_woah }, new String[] { "Woah" });
			});
			Button[] tabs = ReflectionHelpers.getField(board, "tabArray");
			tabs[1].performClick();
			// The default here is 0, so reading 1 proves the click stored the page.
			assertEquals(1, board.getSharedPreferences("mode", 0).getInt("mode", 0));
			// With no background given, none is applied to the main layout.
			assertNull(mainLayout(board).getBackground());
			assertEquals("Woah", ((Button) grid(board, 1).getChildAt(0)).getText().toString());
		});
	}

	@Test
	public void saveOptionsPickTheMenuItems() {
		Board board = start(b -> {
			b.addSounds(new int[] { R.raw.e_hello }, new String[] { "Hello" });
			// The three flags choose ringtone, notification and alarm; true, false, true leaves
			// two menu items.
			b.setSaveable(true, false, true);
		});
		grid(board, 0).getChildAt(0).performLongClick();
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("Save as Ringtone", items.getAdapter().getItem(0).toString());
		assertEquals("Save as Alarm", items.getAdapter().getItem(1).toString());

		// This clears the first board's dialog so the null check below can only see a dialog from
		// the second board.
		ShadowDialog.reset();
		board = start(b -> {
			b.addSounds(new int[] { R.raw.e_hello }, new String[] { "Hello" });
			b.setSaveable(false, false, false);
		});
		// With every save option off, the long press is not handled and no menu opens.
		assertFalse(grid(board, 0).getChildAt(0).performLongClick());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void adSlotsAreEmptyLayoutsAboveTabsUnderSeparatorAndAtTheBottom() {
		Board board = start(b -> b.addSounds(new int[] { R.raw.e_hello }, new String[] { "Hello" }));
		LinearLayout main = mainLayout(board);
		// The top slot comes first, the under-tabs slot sits just below the separator, and the
		// bottom slot is the last child.
		assertEquals(board.getLayoutTop(), main.getChildAt(0));
		assertEquals(board.getLayoutUnderTabs(), main.getChildAt(3));
		assertEquals(board.getLayoutBottom(), main.getChildAt(main.getChildCount() - 1));
		assertEquals(0, board.getLayoutTop().getChildCount() + board.getLayoutUnderTabs().getChildCount()
				+ board.getLayoutBottom().getChildCount());
	}

	@Test
	public void licenceDigestIsPaddedLowercaseHex() {
		Board board = start(b -> b.addSounds(new int[] { R.raw.e_hello }, new String[] { "Hello" }));
		// The expected value is 32 lowercase hex characters, two per byte, so both letter case and
		// two-digit bytes are checked.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", board.md5(""));
	}
}
