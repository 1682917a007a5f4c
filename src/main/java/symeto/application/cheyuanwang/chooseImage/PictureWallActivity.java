package symeto.application.cheyuanwang.chooseImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;

public class PictureWallActivity extends Activity implements View.OnClickListener {

	/**
	 * Task arguments that choose the query: the latest images, or the album named by bucket_id.
	 */
	public static final int STATUS_LATEST = 1;
	public static final int STATUS_SELECTED = 2;

	private GridView image_select_gridview;
	private List<LocalPicsUtil.LocalPicData> data;
	private ImagePickerAdapter adapter;
	private RelativeLayout image_select_button;
	/**
	 * Set in onActivityResult before the task starts; doInBackground reads it.
	 */
	private String bucket_id = "";

	private LinearLayout picwall_return;

	private ImageView back;

	// 调用方传入的数值，与已选图片数一起计入12张的上限，默认为0
	private int currentPosition = 0;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_picker);
		// Must run before the adapter is created, since the adapter's getView calls the shared
		// ImageLoader.
		initImageLoader(this);

		intent = getIntent();

		if (intent != null)
			currentPosition = intent.getIntExtra("currentPosition", 0);

		image_select_gridview = (GridView) findViewById(R.id.image_select_gridview);
		image_select_button = (RelativeLayout) findViewById(R.id.image_select_button);
		picwall_return = (LinearLayout) findViewById(R.id.picwall_return);

		back = (ImageView) findViewById(R.id.back);

		image_select_button.setOnClickListener(this);
		picwall_return.setOnClickListener(this);
		back.setOnClickListener(this);

		data = new ArrayList<LocalPicsUtil.LocalPicData>();
		adapter = new ImagePickerAdapter(this, data);
		image_select_gridview.setAdapter(adapter);

		image_select_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果要实现单选则不使用这句代码
				if (!adapter.getClickState(position)) {
					// The cap is checked only when adding. With currentPosition 3 and 8 checked,
					// 11 is not above 11, so the tap adds a ninth; with 9 checked, 12 is refused.
					// Deselecting is never blocked.
					if (currentPosition + adapter.getCheckedCounts() > 11) {
						Toast.makeText(
								PictureWallActivity.this
										.getApplicationContext(),
								"最多只能选择12张图片", Toast.LENGTH_SHORT).show();
					} else {
						adapter.changeSelection(view, position);
					}
				} else {
					adapter.changeSelection(view, position);
				}

			}
		});

		new MyAsyncTask().execute(STATUS_LATEST);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_select_button:
			Intent codeIntent = new Intent();
			codeIntent.putStringArrayListExtra("listpaths",
					adapter.getCheckedPath());
			setResult(1, codeIntent);
			finish();
			break;

		case R.id.picwall_return:
			Intent intent = new Intent(this, PictureListActivity.class);
			// Request code 1000; onActivityResult does not check it and relies on the bucket_id
			// extra instead.
			startActivityForResult(intent, 1000);
			break;

		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the album list without a choice gives a null intent, so the grid keeps
		// its current pictures.
		if (data != null && null != data.getStringExtra("bucket_id")) {
			bucket_id = data.getStringExtra("bucket_id");
			new MyAsyncTask().execute(STATUS_SELECTED);
		} else
			System.out.println("nothing selected");
	}

	/**
	 * 实现异步
	 *
	 */
	class MyAsyncTask extends
			AsyncTask<Integer, Void, List<LocalPicsUtil.LocalPicData>> {

		@Override
		protected List<LocalPicsUtil.LocalPicData> doInBackground(Integer... params) {
			// Any argument other than STATUS_LATEST loads the album in bucket_id.
			return (params[0] == STATUS_LATEST) ? LocalPicsUtil
					.getLatestPics(PictureWallActivity.this)
					: LocalPicsUtil.getPicsFromBucketId(
							PictureWallActivity.this.getApplicationContext(),
							bucket_id);
		}

		@Override
		protected void onPostExecute(List<LocalPicsUtil.LocalPicData> result) {
			if (data != null)
				adapter.changeData(result);
			else
				System.out.println("result is null");
		}

	}

	public static void initImageLoader(Context context) {
		// Loader threads run two steps below normal priority and take tasks LIFO, so the most
		// recently requested images load first; one size per image is kept in memory, and disk
		// cache files are named by MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
}
