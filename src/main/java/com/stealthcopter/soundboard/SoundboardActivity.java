package com.stealthcopter.soundboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate builds no views. Callers set options and add sounds, then call populateSoundboard() to
 * build the layout.
 */
public class SoundboardActivity extends Activity implements ReflectionBarInterface, SwipeView.OnPageChangedListener {

	private static final int MENU_RINGTONE = 0;
	private static final int MENU_NOTIFICATION = 1;
	private static final int MENU_ALARM = 2;

	/**
	 * filenames, sounds and charNames are parallel: index i in each belongs to the same set, and
	 * that index is the mode.
	 */
	private List<String[]> filenames = new ArrayList<String[]>();
	private List<int[]> sounds = new ArrayList<int[]>();
	private ArrayList<String> charNames = new ArrayList<String>();
	/**
	 * Stays empty until setBackground is called.
	 */
	private int[] backGrounds = {};
	private MediaPlayer mp = null;
	private LinearLayout main_layout, tab_container, adlayoutTop, adlayoutUnderTabs, adlayoutBottom, seperator;
	private HorizontalScrollView tab_scroller;
	private Button[] tabArray;
	private GridView gridarray[];
	private SwipeView swipeview;
	/**
	 * mode is the index of the shown set, max_modes the last valid index, and curpos the resource
	 * id last started.
	 */
	private int mode = 0, max_modes, curpos;
	private boolean boolShowAll = false;
	private Integer drawableTab = null, drawableTabHigh = null, drawableBtn = null;
	private Boolean allowRingtone = true, allowNotification = true, allowAlarm = true;
	private boolean allowContext = true;
	private int sepColor = Color.parseColor("#FF000000");
	private int tabTextColor = Color.parseColor("#FF000000");
	private int buttonTextColor = Color.parseColor("#FFFFFFFF");
	private static final String tag = "com.stealthcopter.soundboard";
	/**
	 * Stays false until setLicenceCode gets a matching code; while false, go and saveas do
	 * nothing.
	 */
	private boolean m_licenseValid = false;
	/**
	 * null keeps the button's default text size.
	 */
	private Integer buttonTextSize = null;
	private Integer tabTextSize = 16;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, and populateSoundboard sets it
		// later. On API 11+ the title is hidden in the action bar instead.
		if (!isHoneyComb()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}
	
	/**
	 * Sets a drawable background resource
	 *  @param drawable
	 */
	public void setBackground(int drawable) {
		backGrounds = new int[] { drawable };
	}
	
	/**
	 * Sets a drawable background resource for each tab
	 *  @param backGrounds
	 */
	public void setBackground(int[] backGrounds) {
		this.backGrounds = backGrounds;
	}
	
	/**
	 * Sets the drawable resources for the tabs
	 *  @param resourceNormal - drawable for an unselected tab
	 *  @param resourceHighlight - drawable for the selected tab
	 */
	public void setTab(int resourceNormal, int resourceHighlight) {
		drawableTab = resourceNormal;
		drawableTabHigh = resourceHighlight;
	}

	/**
	 * Sets a drawable resource for the buttons
	 *  @param resource
	 */
	public void setButton(int resource) {
		drawableBtn = resource;
	}
	
	/**
	 * Sets the text color for the tabs
	 *  @param color - hex color that will be parsed.
	 *  Most significant bytee is the alpha then R G B
	 *  e.g.
	 *  - "#ff33b5e5"
	 *  - "#ffdddddd"
	 */
	public void setTabTextColor(String color) {
		tabTextColor = Color.parseColor(color);
	}
	
	/**
	 * Sets the text color for the buttons
	 * @param color - hex color that will be parsed.
	 *  Most significant bytee is the alpha then R G B
	 *  e.g.
	 *  - "#ff33b5e5"
	 *  - "#ffdddddd" 
	 */
	public void setButtonTextColor(String color) {
		buttonTextColor = Color.parseColor(color);
	}

	/**
	 * Sets the text size for the tabs
	 * @param sp - size of text in sp
	 */
	public void setTabTextSize(int sp) {
		tabTextSize = sp;
	}

	/**
	 * Sets the text size for the buttons
	 * @param sp - size of text in sp
	 */
	public void setButtonTextSize(int sp) {
		buttonTextSize = sp;
	}

	
	/**
	 * Sets the saveable locations for ringtones
	 * @param ringtone - will switch on save to ringtone option
	 * @param notification - will switch on save to notification option
	 * @param alarm - will switch on save to alarm option
	 */
	public void setSaveable(Boolean ringtone, Boolean notification, Boolean alarm) {
		allowRingtone = ringtone;
		allowNotification = notification;
		allowAlarm = alarm;
		// allowContext is only ever cleared here, never set back to true.
		if (!ringtone && !notification && !alarm) {
			allowContext = false;
		}
	}
	
	/**
	 * Sets whether to show an all tab, by combining all sounds into one tab
	 * @param showAll
	 */
	public void setShowAllTab(boolean showAll) {
		boolShowAll = showAll;
	}

	/**
	 * Add a sound set to the application with the names of the sounds.
	 * @param charName - name of the tab for this set of sounds
	 * @param sounds - the int[] returned by the R. file
	 * @param filenames - an array of the names for the sounds
	 */
	public void addSounds(String charName, int[] sounds, String[] filenames) {
		// If the lengths differ, the error is logged and the whole set is dropped, so no tab is
		// added for it.
		if (!(sounds.length == filenames.length)) {
			Log.e(tag, "Sounds and filenames do not match in length!");
		} else {
			charNames.add(charName);
			this.sounds.add(sounds);
			this.filenames.add(filenames);
		}
	}

	/**
	 * Add a sound set to the application with the names of the sounds.
	 * Shortcut method for when only one set of sounds
	 * No tabs will be shown
	 * @param sounds - the int[] returned by the R. file
	 * @param filenames - an array of the names for the sounds
	 */
	public void addSounds(int[] sounds, String[] filenames) {
		// The empty name is used as the tab label. With a single set, no tabs are drawn because of
		// the charNames.size() > 1 check.
		addSounds("", sounds, filenames);
	}

	/**
	 * Add a sound set to the application with the names of the sounds.
	 * Shortcut method in the form of a HashMap
	 * @param charName - name of the tab for this set of sounds
	 * @param soundsAndFilenames - map of sound resources to their names
	 */
	public void addSounds(String charName, HashMap<Integer, String> soundsAndFilenames) {
		
		int[] sounds = new int[soundsAndFilenames.size()];
		String[] filenames = new String[soundsAndFilenames.size()];
		
		// Pairs follow the HashMap's iteration order, not insertion order; sounds[i] and
		// filenames[i] stay matched.
		int i = 0;
		for (Map.Entry<Integer, String> entry : soundsAndFilenames.entrySet()) {
		    sounds[i] = entry.getKey();
		    filenames[i] = entry.getValue();
		    i++;
		}
		
		addSounds(charName, sounds, filenames);
	}

	/**
	 * Add a sound set to the application with the names of the sounds.
	 * Shortcut method in the form of a HashMap
	 * No tabs will be shown
	 * @param soundsAndFilenames - map of sound resources to their names
	 */
	public void addSounds(HashMap<Integer, String> soundsAndFilenames) {
		addSounds("", soundsAndFilenames);
	}

	public LinearLayout getLayoutTop() {
		return adlayoutTop;
	}

	public LinearLayout getLayoutUnderTabs() {
		return adlayoutUnderTabs;
	}

	public LinearLayout getLayoutBottom() {
		return adlayoutBottom;
	}

	/**
	 * Call this method in order to initialise setup the GUI
	 * populating the buttons and tabs with the submitted data
	 */
	public void populateSoundboard() {
		// Joins every set into an "All" set at index 0 and shifts the others up by one. For
		// example, sets of 3 and 4 sounds give an All set of 7.
		if (boolShowAll) {
			// Loop to get total length and set arrays
			int t = 0;
			for (int i = 0; i < sounds.size(); i++) {
				t += sounds.get(i).length;
			}
			int[] tmpSounds = new int[t];
			String[] tmpFilenames = new String[t];

			// Loop again to set values
			t = 0;
			for (int i = 0; i < sounds.size(); i++) {
				for (int j = 0; j < sounds.get(i).length; j++) {
					tmpSounds[t] = sounds.get(i)[j];
					tmpFilenames[t] = filenames.get(i)[j];
					t++;
				}
			}

			// Add arrays to the list
			filenames.add(0, tmpFilenames);
			sounds.add(0, tmpSounds);
			charNames.add(0, "All");
		}

		// For example, 3 sets give max_modes 2.
		max_modes = charNames.size() - 1;
		// Volume keys then adjust the music stream, which MediaPlayer.create plays on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SharedPreferences mode_saver = getSharedPreferences("mode", MODE_PRIVATE);
		// Reopens the set shown last, as saved by createSoundBoard.
		mode = mode_saver.getInt("mode", 0);

		// Create main linearlayout
		main_layout = new LinearLayout(this);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpFillParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		main_layout.setLayoutParams(lpFillParent);

		// Add top ad view layout
		adlayoutTop = new LinearLayout(this);
		LinearLayout.LayoutParams lpFillWith = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adlayoutTop.setLayoutParams(lpFillWith);
		main_layout.addView(adlayoutTop);

		// Create tab container
		tab_scroller = new HorizontalScrollView(this);
		LinearLayout.LayoutParams lpTitleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tab_scroller.setLayoutParams(lpTitleLayout);
		tab_scroller.setVerticalScrollBarEnabled(false);
		tab_scroller.setHorizontalScrollBarEnabled(false);

		tab_container = new LinearLayout(this);
		LinearLayout.LayoutParams lp_csl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		tab_container.setLayoutParams(lp_csl);

		tab_scroller.addView(tab_container);

		main_layout.addView(tab_scroller);

		// Create the seperator
		seperator = new LinearLayout(this);
		// Gives the separator a height of 2 px.
		LinearLayout.LayoutParams lp_sep = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2);
		seperator.setLayoutParams(lp_sep);
		seperator.setBackgroundColor(sepColor);
		main_layout.addView(seperator);

		// Create a linear layout to hold inside the sv!!!
		LinearLayout innersv = new LinearLayout(this);
		LinearLayout.LayoutParams lpinnersv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the sound area take the height left over by the tab bar, separator and ad
		// layouts.
		lpinnersv.weight = 1;
		innersv.setLayoutParams(lpinnersv);
		innersv.setPadding(0, 5, 0, 0);

		swipeview = new SwipeView(this);
		swipeview.setOnPageChangedListener(this);
		LinearLayout.LayoutParams lp_swipeview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp_swipeview.weight = 1;
		swipeview.setLayoutParams(lp_swipeview);

		// One grid page per set, so the page index equals the mode.
		gridarray = new GridView[sounds.size()];

		// Create the multiple gridviews
		LinearLayout.LayoutParams lp_gview;
		for (int i = 0; i < sounds.size(); i++) {
			gridarray[i] = new GridView(this);

			// Create layout parameters
			lp_gview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			lp_gview.weight = 1;
			gridarray[i].setLayoutParams(lp_gview);

			gridarray[i].setNumColumns(GridView.AUTO_FIT);
			gridarray[i].setVerticalSpacing(5);
			gridarray[i].setHorizontalSpacing(5);
			gridarray[i].setColumnWidth(90);
			gridarray[i].setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridarray[i].setGravity(Gravity.CENTER);
			gridarray[i].setNumColumns(GridView.AUTO_FIT);
			// Tablets get wider columns and spacing.
			if (isTablet()) {
				gridarray[i].setColumnWidth(120);
				gridarray[i].setHorizontalSpacing(25);
			} else {
				gridarray[i].setColumnWidth(90);
			}

			swipeview.addView(gridarray[i]);
		}

		// Each adapter is bound to its own set index i, not to the current mode.
		for (int i = 0; i < sounds.size(); i++) {
			gridarray[i].setAdapter(new ButtonAdapter(this, i));
		}

		innersv.addView(swipeview);

		// Add under tabs ad view layout
		adlayoutUnderTabs = new LinearLayout(this);
		LinearLayout.LayoutParams lpFillWith2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adlayoutUnderTabs.setLayoutParams(lpFillWith2);
		main_layout.addView(adlayoutUnderTabs);

		// The order of addView calls sets the vertical order: top ad, tabs, separator, under-tab
		// ad, sounds, bottom ad.
		main_layout.addView(innersv);

		// Add bottom ad view layout
		adlayoutBottom = new LinearLayout(this);
		LinearLayout.LayoutParams lpFillWith1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adlayoutBottom.setLayoutParams(lpFillWith1);
		main_layout.addView(adlayoutBottom);

		setContentView(main_layout);

		//--- Create buttons for the tab list ---//
		if (charNames.size() > 1) {
			if (!isHoneyComb()) {
				// Tab bar mode because we're not using honeycombs action bar
				tabArray = new Button[charNames.size()];
				for (int i = 0; i < charNames.size(); i++) {
					tabArray[i] = new Button(this);
					tabArray[i].setText(charNames.get(i));
					// The id is the set index; the click listener reads it back as the mode.
					tabArray[i].setId(i);
					tabArray[i].setTextSize(tabTextSize);
					tabArray[i].setMinHeight(40);
					if (drawableTab != null) {
						tabArray[i].setBackgroundResource(drawableTab);
					}
					tabArray[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					tabArray[i].setMinWidth(100);
					tabArray[i].setTextColor(tabTextColor);
					// Set the on click listener
					tabArray[i].setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							mode = v.getId();
							createSoundBoard();
						}
					});

					tab_container.addView(tabArray[i]);
				}

				createSoundBoard();
			} else {
				// We're runnning honeycomb so change the layout to accomodate
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
				seperator.setLayoutParams(params);
				tab_scroller.setLayoutParams(params);

				// Switching the bar to tabs selects its first tab and stores it, so the stored set
				// is selected again afterwards.
				int storedMode = mode;
				ReflectionBar.initActionBar(this, charNames);
				ReflectionBar.actionBarChangeTab(this, storedMode);
			}
		} else {
			// No tabs so we needn't show them
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
			seperator.setLayoutParams(params);
			tab_scroller.setLayoutParams(params);

			createSoundBoard();
		}

	}

	/**
	 * With fewer backgrounds than sets, the first one is used, so a single background serves every
	 * set. With none, the layout keeps its own background.
	 */
	private void trySetBackground(int mode) {
		if (backGrounds.length > mode) {
			main_layout.setBackgroundResource(backGrounds[mode]);
		} else if (backGrounds.length > 0) {
			main_layout.setBackgroundResource(backGrounds[0]);
		}
	}
	
	public void setSeperatorColor(String color) {
		sepColor = Color.parseColor(color);
		// Before populateSoundboard, seperator is null; the stored color is applied when the
		// separator is built.
		if (seperator != null) {
		seperator.setBackgroundColor(Color.parseColor(color));
		}
	}

	protected void onStop() {
		super.onStop();
		// Stops playback when the activity leaves the screen; onDestroy releases the player.
		if (mp != null) {
			mp.stop();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}

	protected void onResume() {
		super.onResume();
	}

	private void createSoundBoard() {

		// Wraps around: -1 becomes the last set and max_modes + 1 becomes 0, so paging past either
		// end cycles.
		if (mode < 0) {
			mode = max_modes;
		} else if (mode > max_modes) {
			mode = 0;
		}

		if (charNames.size() > 1 && !isHoneyComb()) {

			for (int i = 0; i < charNames.size(); i++) {
				// Resets every tab first so that only the current one keeps the highlight
				// drawable.
				if (drawableTab != null) {
					tabArray[i].setBackgroundResource(drawableTab);
				}
			}

			if (drawableTabHigh != null) {
				tabArray[mode].setBackgroundResource(drawableTabHigh);
			}

			// Centres the selected tab. For example, tab left 300, scroller width 480 and tab
			// width 100 give 300 - 190 = 110.
			tab_scroller.smoothScrollTo(tabArray[mode].getLeft() - ((tab_scroller.getWidth() - tabArray[mode].getWidth()) / 2), 0);

		}

		// Selecting a new tab fires onTabSelected, which comes back here. Reselecting the current
		// tab fires onTabReselected instead, which does nothing. A single set has no tabs.
		if (charNames.size() > 1 && isHoneyComb()) {
			ReflectionBar.actionBarChangeTab(this, mode);
		}

		swipeview.smoothScrollToPage(mode);
		trySetBackground(mode);
		// Saved so the next populateSoundboard opens the same set.
		SharedPreferences.Editor storedvar = getSharedPreferences("mode", MODE_PRIVATE).edit();
		storedvar.putInt("mode", mode);
		storedvar.commit();
	}

	/**
	 * input is a raw resource id. Tapping the sound that is playing stops it; any other tap frees
	 * the old player and starts a new one.
	 */
	private void go(int input) {
		if (m_licenseValid) {
			if (mp != null) {
				if (mp.isPlaying() && curpos == input) {
					mp.stop();
					return;
				}
				mp.reset();
				mp.release();
			}

			curpos = input;
			mp = MediaPlayer.create(this, input);
			mp.start();
		}
	}

	/**
	 * pos is an index in the current set (mode). type is MENU_RINGTONE, MENU_NOTIFICATION or
	 * MENU_ALARM; any other value uses the ringtone folder with every flag false and an empty label.
	 */
	private void saveas(int pos, int type) {
		if (m_licenseValid) {
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				toastMessage("SD Card not avaliable\n");
			} else {
				// Setup variables
				boolean rt = false, ntn = false, alm = false;
				String text = "";

				// Setup save type
				if (type == MENU_RINGTONE) {
					rt = true;
					text = "Ringtone";
				} else if (type == MENU_NOTIFICATION) {
					ntn = true;
					text = "Notification";
				} else if (type == MENU_ALARM) {
					alm = true;
					text = "Alarm";
				}

				String path = Environment.getExternalStorageDirectory() + "/media/audio/ringtones/";
				if (type == MENU_NOTIFICATION) {
					path = Environment.getExternalStorageDirectory() + "/media/audio/notifications/";
				} else if (type == MENU_ALARM) {
					path = Environment.getExternalStorageDirectory() + "/media/audio/alarms/";
				}

				// Removes everything but letters, digits and whitespace. For example, "Hello,
				// World!" becomes "Hello World.ogg". Names that differ only in punctuation map to
				// the same file and overwrite it.
				String filename = filenames.get(mode)[pos].replaceAll("[^a-zA-Z0-9\\s]", "") + ".ogg";
				final InputStream fIn = getBaseContext().getResources().openRawResource(sounds.get(mode)[pos]);
				int size = 0;
				try {
					byte[] buffer;
					size = fIn.available();
					buffer = new byte[size];
					fIn.read(buffer);
					fIn.close();
					// Creates the whole folder chain on first save.
					if (!(new File(path).exists()))
						new File(path).mkdirs();
					final FileOutputStream save = new FileOutputStream(path + filename);
					save.write(buffer);
					save.flush();
					save.close();
					final File file = new File(path, filename);
					final ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
					values.put(MediaStore.MediaColumns.TITLE, filenames.get(mode)[pos]);
					values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
					values.put(MediaStore.Audio.AudioColumns.ARTIST, "ITCrowd Soundboard ");
					values.put(MediaStore.MediaColumns.TITLE, filenames.get(mode)[pos]);
					values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, ntn);
					values.put(MediaStore.Audio.AudioColumns.IS_ALARM, alm);
					values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
					values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, rt);

					// Picks the content URI for the storage volume the path lies on.
					final Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

					getContentResolver().insert(uri, values);

					// Asks the media scanner to index the new file.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));

					toastMessage(text + " saved to\n" + path + filename); // Success!
				} catch (IOException e) {
					// Failed!
					toastMessage("Failed to save to\n" + path + filename);
				}
			}
		}
	}
	
	

	/**
	 * Adapter for one set. Its mode field hides the activity's mode and fixes which set this grid
	 * shows.
	 */
	private class ButtonAdapter extends BaseAdapter {
		private Context mContext;
		private int mode;

		public ButtonAdapter(Context c, int mode_) {
			mContext = c;
			mode = mode_;
		}

		public int getCount() {
			return sounds.get(mode).length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			Button btn;
			// Sizes are in pixels. A recycled button is reused, so text, id and listeners are set
			// again on every call.
			if (convertView == null) {
				btn = new Button(mContext);

				if (isTablet()) {
					btn.setLayoutParams(new GridView.LayoutParams(140, 85));
				} else {
					btn.setLayoutParams(new GridView.LayoutParams(100, 55));
				}
			} else {
				btn = (Button) convertView;
			}

			btn.setText(filenames.get(mode)[position]);
			if (buttonTextSize != null) {
				btn.setTextSize(buttonTextSize);
			}
			btn.setTextColor(buttonTextColor);
			if (drawableBtn != null) {
				btn.setBackgroundResource(drawableBtn);
			}
			// The id is the position in the set; context menu items carry it as their item id to
			// saveas.
			btn.setId(position);
			if (allowContext) {
				registerForContextMenu(btn);
			}
			btn.setOnClickListener(new MyOnClickListener(position, mode));
			btn.setOnFocusChangeListener(new MyOnFocusChangeListener(mode));
			return btn;
		}
	}

	/**
	 * Captures position and set index when bound, so a click plays from this grid's set whatever
	 * the current mode is.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private final int position, mode;

		public MyOnClickListener(final int position, final int mode) {
			this.position = position;
			this.mode = mode;
		}

		public void onClick(View v) {
			go(sounds.get(mode)[position]);
		}
	}

	/**
	 * When focus moves into a grid, the view pages to that grid's set.
	 */
	class MyOnFocusChangeListener implements View.OnFocusChangeListener {
		private final int mode;

		public MyOnFocusChangeListener(final int mode) {
			this.mode = mode;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				swipeview.smoothScrollToPage(mode);
			}
		}
	}

	/**
	 * Every item's id is the pressed button's position; onContextItemSelected picks the save type
	 * from the title.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Ringtone Actions");
		if (allowRingtone) {
			menu.add(0, v.getId(), 0, "Save as Ringtone");
		}
		if (allowNotification) {
			menu.add(0, v.getId(), 0, "Save as Notification");
		}
		if (allowAlarm) {
			menu.add(0, v.getId(), 0, "Save as Alarm");
		}
	}

	/**
	 * Any title other than notification or alarm saves as a ringtone. The sound is looked up in
	 * the current mode.
	 */
	public boolean onContextItemSelected(MenuItem item) {

		if (item.getTitle() == "Save as Notification") {
			saveas(item.getItemId(), MENU_NOTIFICATION);
		} else if (item.getTitle() == "Save as Alarm") {
			saveas(item.getItemId(), MENU_ALARM);
		} else {
			saveas(item.getItemId(), MENU_RINGTONE);
		}

		return true;

	}

	private static String getVersionName(Context context, Class cls) {
		String ret = null;

		try {
			ComponentName comp = new ComponentName(context, cls);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			ret = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return ret;
	}
	
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * SDK above GINGERBREAD_MR1 (10) means API 11 or later, where the action bar replaces the button
	 * tabs.
	 */
	private static boolean isHoneyComb() {
		return getSDKversion() > Build.VERSION_CODES.GINGERBREAD_MR1;
	}
	
	private static int getSDKversion() {
		// Build.VERSION.SDK is a string and is parsed to an int.
		return Integer.valueOf(Build.VERSION.SDK);
	}
	
	private boolean isTablet() {
		// Below DONUT (API 4) the device always counts as a phone.
		if (getSDKversion() < Build.VERSION_CODES.DONUT) return false;
		return ReflectionClass.isTablet(this.getResources());
	}

	@Override
	public void tabPressed(int position) {
		mode = position;
		createSoundBoard();
	}

	/**
	 * Swiping to another page selects that set, just like pressing its tab.
	 */
	@Override
	public void onPageChanged(int oldPage, int newPage) {
		tabPressed(newPage);
	}
	
	/**
	 * The code is checked against the app's package name.
	 */
	public void setLicenceCode(Context context, String code) {
		m_licenseValid = checkcode(context.getPackageName(), code);
	}
	
	/**
	 * The expected code is 8 characters: every 4th one from index 2 of the lowercase hex MD5 of
	 * the hex MD5 of the name. Names shorter than 2 characters never pass.
	 */
	protected boolean checkcode(String classname, String code) {
		boolean ret = false;
		if (classname.length() > 1) {
				String x = md5(md5(classname));
				char xd[] = new char[8];
				xd[0] = x.charAt(2);
				xd[1] = x.charAt(6);
				xd[2] = x.charAt(10);
				xd[3] = x.charAt(14);
				xd[4] = x.charAt(18);
				xd[5] = x.charAt(22);
				xd[6] = x.charAt(26);
				xd[7] = x.charAt(30);
				
				String generated = new String(xd);
				
				if (generated.equals(code)) {
					ret = true;
				}
				else {
					Log.e(this.getPackageName().toString(), "Invalid licence code " + code);
				}
		}
		return ret;
	}

	
	/**
	 * Returns 32 lowercase hex digits, each byte padded to two, e.g. 0x0a gives "0a". Returns ""
	 * if MD5 is unavailable.
	 */
	protected String md5(String in) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        // Uses the platform default charset.
	        digest.update(in.getBytes());
	        byte[] messageDigest = digest.digest();
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++)
	        {
	            String h = Integer.toHexString(0xFF & messageDigest[i]);
	            while (h.length() < 2)
	                h = "0" + h;
	            hexString.append(h);
	        }
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return "";
	}
}
