package tw.jalrevan.ntpcwc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListActivity extends android.app.ListActivity {
	String table = "travel";

	@Override
	protected void onResume() {
		super.onResume();
		// Filled again on every return, so a favorite dropped in SpotActivity is gone.
		Cursor c = openOrCreateDatabase("w.db", Context.MODE_PRIVATE, null)
				.rawQuery("SELECT name FROM " + table, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		while (c.moveToNext())
			adapter.add(c.getString(0));
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, SpotActivity.class);
		intent.putExtra("name", (String) l.getItemAtPosition(position));
		startActivity(intent);
	}
}
