/*
 * Lets the user choose an album and hands its bucket id back to the picture wall. The list starts
 * empty and is filled by a background task that runs getListLocalPic off the main thread;
 * onPostExecute then swaps the result into the adapter. A row tap puts that album's bucket_id into
 * the result intent with code 1 and closes the activity, and PictureWallActivity receives it in
 * onActivityResult.
 */
package symeto.application.cheyuanwang.chooseImage;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;

public class PictureListActivity extends Activity {

	private ListView imagelist;
	private List<LocalPicsUtil.LocalListPicData> data;
	private PickerListAdapter adapter;
	private LinearLayout albums_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);

		imagelist = (ListView) findViewById(R.id.imagelist);
		albums_return = (LinearLayout) findViewById(R.id.albums_return);

		albums_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing without a result leaves the caller's result intent null, which the
				// caller treats as nothing selected.
				finish();
			}
		});

		data = new ArrayList<LocalPicsUtil.LocalListPicData>();
		adapter = new PickerListAdapter(this, data);
		imagelist.setAdapter(adapter);

		imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent only carries the result; its target class is never started.
				Intent intent = new Intent(PictureListActivity.this,
						PictureWallActivity.class);
				intent.putExtra("bucket_id",
						data.get(position).getBucket_id());
				setResult(1, intent);
				finish();
			}
		});

		new MyAsyncTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	class MyAsyncTask extends AsyncTask<Void, Void, List<LocalPicsUtil.LocalListPicData>> {

		@Override
		protected List<LocalPicsUtil.LocalListPicData> doInBackground(Void... params) {
			return LocalPicsUtil.getListLocalPic(PictureListActivity.this);
		}

		@Override
		protected void onPostExecute(List<LocalPicsUtil.LocalListPicData> result) {
			if (result != null) {
				adapter.changeData(result);
				// data is replaced as well, so click positions index the same list the adapter
				// displays.
				data = result;
			} else
				System.out.println("result is null");
		}

	}

}
