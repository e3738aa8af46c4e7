/*
 * Lists every name in one table of the private w.db database and opens the spot screen for a
 * tapped name. The table defaults to travel, and subclasses replace it in their constructor, which
 * runs before any lifecycle call reads it.
 */
package tw.jalrevan.ntpcwc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListActivity extends android.app.ListActivity {
	String table = "travel";

	@Override
	protected void onResume() {
		super.onResume();
		SQLiteDatabase db = openOrCreateDatabase("w.db", Context.MODE_PRIVATE, null);
		// The query runs on every resume, so rows changed on another screen show up on return.
		Cursor c = db.rawQuery("SELECT name FROM " + table, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		while (c.moveToNext())
			adapter.add(c.getString(0));
		c.close();
		db.close();
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, SpotActivity.class);
		// The tapped row's text goes to SpotActivity as the "name" extra.
		intent.putExtra("name", (String) l.getItemAtPosition(position));
		startActivity(intent);
	}
}
