/*
 * Drives the app through Robolectric: each test starts the main screen, seeds two travel rows into
 * w.db, and follows the intents each screen starts into the list, spot, favorite and map screens.
 * The update tests serve a JSON file over local HTTP and run the download synchronously to check
 * the travel table and the messages shown.
 */
package tw.jalrevan.ntpcwc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.*;
import com.google.android.gms.maps.*;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import tw.gov.ntpc.data.DataServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	MainActivity main;
	SQLiteDatabase db;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		db = main.openOrCreateDatabase("w.db", 0, null);
		// Insertion order fixes the positions the tests use: 淡水 is 0 and 九份 is 1 in the lists and
		// marker indexes.
		db.execSQL("INSERT INTO travel (name,address,latitude,longitude) VALUES "
				+ "('淡水','中正路',25.17,121.44),('九份','基山街',25.11,121.84)");
	}

	/**
	 * Builds and fully starts whatever activity the given one last launched, reusing that intent
	 * so its extras reach the new screen.
	 */
	ActivityController<? extends Activity> open(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	/**
	 * The click goes through onListItemClick, so the spot screen receives that row's name.
	 */
	SpotActivity openSpot(int position) throws Exception {
		main.ToList(null);
		ListActivity list = (ListActivity) open(main).get();
		list.getListView().performItemClick(null, position, 0);
		return (SpotActivity) open(list).get();
	}

	long count(String table) {
		return DatabaseUtils.queryNumEntries(db, table);
	}

	@Test
	public void listShowsEveryName() throws Exception {
		main.ToList(null);
		ListAdapter names = ((ListActivity) open(main).get()).getListAdapter();
		assertEquals(2, names.getCount());
		assertEquals("九份", names.getItem(1));
	}

	@Test
	public void tappedSpotShowsNameAddressAndMap() throws Exception {
		SpotActivity spot = openSpot(1);
		assertEquals("九份", spot.<TextView>findViewById(R.id.textView2).getText().toString());
		assertEquals("基山街", spot.<TextView>findViewById(R.id.textView3).getText().toString());
		assertEquals(1, spot.map.markers.size());
		assertEquals(25.11, spot.map.camera.target.latitude, 0);
	}

	@Test
	public void favoriteBoxInsertsAndDeletesRow() throws Exception {
		CheckBox box = openSpot(0).cb_favorite;
		box.performClick();
		assertEquals(1, count("favorite"));
		box.performClick();
		assertEquals(0, count("favorite"));
		box.performClick();
		// A fresh spot screen shows the box checked from the stored row, and opening it adds no
		// second row.
		assertTrue(openSpot(0).cb_favorite.isChecked());
		assertEquals(1, count("favorite"));
	}

	@Test
	public void favoriteListShowsOnlyFavoritesAndDropsUnmarked() throws Exception {
		openSpot(1).cb_favorite.performClick();
		main.ToFavorite(null);
		ActivityController<? extends Activity> favorite = open(main);
		ListActivity list = (ListActivity) favorite.get();
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("九份", list.getListAdapter().getItem(0));
		// Pausing and resuming the favorite list makes it requery, so the unmark done in between
		// empties it.
		favorite.pause();
		openSpot(1).cb_favorite.performClick();
		favorite.resume();
		assertEquals(0, list.getListAdapter().getCount());
	}

	@Test
	public void mapHasOneMarkerPerSpot() throws Exception {
		main.ToMap(null);
		MapActivity activity = (MapActivity) open(main).get();
		GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		assertEquals(2, map.markers.size());
		assertEquals("九份", map.markers.get(1).title);
	}

	void update(String path) throws Exception {
		HttpServer server = DataServer.start(path, Files.readAllBytes(Paths.get("stubs/spots.json")));
		try {
			// AsyncTask work runs inline, and idling the main looper then finishes its main-thread
			// callbacks before the assertions.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			main.update(null);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop(0);
		}
		// Whatever the outcome, the latest dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void updateReplacesSpotsAndShowsCount() throws Exception {
		update(DataServer.PATH);
		// The seeded rows are gone; only the fetched spots remain, in order, with 平溪 stored at
		// 0.0, 0.0.
		assertEquals("野柳 25.2065 121.6906,平溪 0.0 0.0", DatabaseUtils.stringForQuery(db,
				"SELECT group_concat(name || ' ' || latitude || ' ' || longitude) FROM travel", null));
		assertEquals("共 2 筆景點資料", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateNotFoundKeepsOldSpots() throws Exception {
		// No handler exists at the app's path, so the server answers 404 and the seeded rows stay.
		update("/elsewhere");
		assertEquals(2, count("travel"));
	}
}
