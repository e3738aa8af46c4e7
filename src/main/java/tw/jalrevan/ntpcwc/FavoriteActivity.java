/*
 * Lists names from the favorite table instead of the travel table.
 */
package tw.jalrevan.ntpcwc;

public class FavoriteActivity extends ListActivity {
	public FavoriteActivity() {
		table = "favorite";
	}
}
