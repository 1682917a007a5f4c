/*
 * Exercises the car photo flow of the publish screen against a fake media store. The fake is a
 * content provider over an in-memory SQLite table, registered under the "media" authority so the
 * gallery queries and the camera's scan_file call land in it. The main test seeds three gallery
 * photos in two albums and picks both Camera photos through the album list. It takes a camera
 * shot, reorders and deletes photos in the full-screen viewer, and uploads them. It then edits the
 * set, copies exterior photos to interior and publishes, checking the photo names the server saved
 * and their order. The helpers chain intents: addCell starts the picker, takePhoto plays the
 * camera, and look keeps the viewer's request in lookRequest for the following returnTo.
 */
package symeto.application.cheyuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.ChooseImageActivity;
import symeto.application.cheyuanwang.activity.LogoActivity;
import symeto.application.cheyuanwang.activity.fabu.ReleaseCarActivity;
import symeto.application.cheyuanwang.chooseImage.PictureListActivity;
import symeto.application.cheyuanwang.chooseImage.PictureWallActivity;
import symeto.application.cheyuanwang.chooseImage.detail.LookDetailImageActivity;

/** Car photos: taking or picking them, and viewing them full-screen. */
public class UploadImageTest extends AppTestCase {

	/** The host's media store: one table of images, queried as the gallery provider does. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * An in-memory database, so the images table starts empty for each provider instance.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// Holds the columns the app reads: file path, album id and name, and the modified
			// time.
			db.execSQL("create table images(_id integer primary key, _data text, bucket_id text, bucket_display_name text,"
					+ " date_modified integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The uri is ignored: every query runs on the images table, so only the selection
			// picks rows, as in takePhoto's lookup by _id.
			SQLiteQueryBuilder q = new SQLiteQueryBuilder();
			q.setTables("images");
			return q.query(db, projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The target uri is ignored; the new row id is appended to the given uri, so with an
			// empty table the first insert returns that uri plus "/1".
			return Uri.withAppendedPath(uri, "" + db.insert("images", null, values));
		}

		/** scan_file, as a camera intent with a file output asks: records the file and names its content uri. */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The method name is not checked, and only _data is set, so a camera row has no album
			// or date; its content uri is returned under EXTRA_STREAM.
			ContentValues v = new ContentValues();
			v.put("_data", path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Delete and update change nothing and report zero rows, so rows stay as inserted.
		 */
		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickTakeOrderUploadAndCopyPhotos() throws Exception {
		// Registering under "media" must come before photo(), because its inserts go through the
		// content resolver to this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Buckets "1" and "2" give two albums; the modified values 1 to 3 give the photos distinct
		// times.
		photo("street.jpg", "1", "Camera", 1);
		photo("front.jpg", "1", "Camera", 2);
		photo("cat.jpg", "2", "Pets", 3);
		ReleaseCarActivity release = launchAndOpenRelease();
		click(release, R.id.res_outpic);
		Intent outRequest = next(release);
		UploadImageActivity up = open(UploadImageActivity.class, delivered(outRequest));
		assertEquals("复制内网图片", text(up, R.id.title2));
		// the gallery shows the latest pictures; the album Camera holds two of them, both picked
		Intent chooseRequest = addCell(up);
		ChooseImageActivity choose = open(ChooseImageActivity.class, chooseRequest);
		click(choose, R.id.fromphoto);
		Intent wallRequest = next(choose);
		assertEquals(0, wallRequest.getIntExtra("currentPosition", -1));
		PictureWallActivity wall = open(PictureWallActivity.class, wallRequest);
		AdapterView<?> grid = wall.findViewById(R.id.image_select_gridview);
		// Before an album is chosen the wall shows all three seeded photos.
		idleUntil(() -> grid.getChildCount() == 3);
		click(wall, R.id.picwall_return);
		Intent albumsRequest = next(wall);
		PictureListActivity albums = open(PictureListActivity.class, albumsRequest);
		AdapterView<?> list = albums.findViewById(R.id.imagelist);
		idleUntil(() -> list.getChildCount() == 2);
		// Camera is listed first with its count of two photos.
		assertEquals("Camera(2)", ((TextView) list.getChildAt(0).findViewById(R.id.image_list_item_info)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Delivering the album choice back to the wall narrows its grid to that album's two
		// photos.
		returnTo(wall, albumsRequest, albums);
		idleUntil(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		click(wall, R.id.image_select_button);
		returnTo(choose, wallRequest, wall);
		// The picker finishes once it has the wall's result, so its result can then be delivered
		// to the upload screen.
		idleUntil(choose::isFinishing);
		returnTo(up, chooseRequest, choose);
		// the camera, once without and once with an sd card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// A fresh picker opened through addCell; with no external storage the camera button only
		// toasts.
		click(open(ChooseImageActivity.class, addCell(up)), R.id.fromcamera);
		assertEquals("sd卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		takePhoto(up);
		AdapterView<?> cells = up.findViewById(R.id.gridview);
		// Two picked photos, the shot and the trailing add cell make four; the shot is at index 2.
		assertEquals(4, cells.getAdapter().getCount());
		String shot = (String) cells.getAdapter().getItem(2);
		assertTrue(shot, shot.matches("file://.*/com.usedcar/files/camera/\\d+\\.jpg"));
		// full-screen: the photo taken becomes the cover, the second one of the others is deleted
		LookDetailImageActivity look = look(up, 2);
		// The counter is 1-based: index 2 of three photos shows 3/3.
		assertEquals("3/3", text(look, R.id.mycountview));
		click(look, R.id.setfirst);
		returnTo(up, lookRequest, look);
		assertEquals(shot, cells.getAdapter().getItem(0));
		// After set-first the shot is at index 0, so page 1 is the first of the two gallery
		// photos.
		look = look(up, 0);
		((ViewPager) look.findViewById(R.id.full_vp)).setCurrentItem(1);
		assertEquals("2/3", text(look, R.id.mycountview));
		click(look, R.id.pic_del);
		returnTo(up, lookRequest, look);
		// Deleting that page leaves the shot, street.jpg and the add cell.
		assertEquals(3, cells.getAdapter().getCount());
		assertTrue(((String) cells.getAdapter().getItem(1)).endsWith("street.jpg"));
		click(up, R.id.uppic);
		awaitToast("上传成功");
		returnTo(release, outRequest, up);
		List<String> uploaded = shadowOf(up).getResultIntent().getStringArrayListExtra("pic");
		assertEquals(2, uploaded.size());
		// Each uploaded photo lands as one file in the server's pic folder.
		assertEquals(2, folder.getRoot().toPath().resolve("server/pic").toFile().list().length);
		// editing: a new photo becomes the cover and the second old one goes; the saved names keep that order
		click(release, R.id.res_outpic);
		outRequest = next(release);
		UploadImageActivity edit = open(UploadImageActivity.class, delivered(outRequest));
		// The new shot is added after the two saved photos at index 2 and then made the cover, so
		// index 2 becomes the second old photo, which is deleted.
		takePhoto(edit);
		look = look(edit, 2);
		click(look, R.id.setfirst);
		returnTo(edit, lookRequest, look);
		look = look(edit, 2);
		click(look, R.id.pic_del);
		returnTo(edit, lookRequest, look);
		click(edit, R.id.uppic);
		idleUntil(edit::isFinishing);
		returnTo(release, outRequest, edit);
		List<String> edited = shadowOf(edit).getResultIntent().getStringArrayListExtra("pic");
		assertEquals(2, edited.size());
		// The result is the new photo first, then the first photo of the earlier upload.
		assertEquals(uploaded.get(0), edited.get(1));
		uploaded = edited;
		// interior: copy the exterior photos; nothing new to upload, so the server's names come back
		click(release, R.id.res_inpic);
		Intent inRequest = next(release);
		up = open(UploadImageActivity.class, delivered(inRequest));
		assertEquals("复制外网图片", text(up, R.id.title2));
		click(up, R.id.title2);
		cells = up.findViewById(R.id.gridview);
		// The copied two photos plus the add cell.
		assertEquals(3, cells.getAdapter().getCount());
		click(up, R.id.uppic);
		awaitToast("未上传新图片");
		// No new file to upload, so the result carries the exterior names unchanged.
		assertEquals(uploaded, shadowOf(up).getResultIntent().getStringArrayListExtra("pic"));
		returnTo(release, inRequest, up);
		fillRequired(release);
		click(release, R.id.release);
		awaitToast("发布成功");
		List<JsonObject> cars = server.held("cars");
		// The car just published is the last one the server holds.
		JsonObject car = cars.get(cars.size() - 1);
		assertEquals("自编车型", car.get("carname").getAsString());
		// Both photo lists keep the order the upload screen returned.
		assertEquals(String.join(",", uploaded), String.join(",", strings(car, "pics")));
		assertEquals(String.join(",", uploaded), String.join(",", strings(car, "pics_inside")));
	}

	@Test
	public void uploadWithoutPhotosReturnsEmptyLists() {
		login(BROKER_PHONE, PASSWORD);
		ReleaseCarActivity release = open(ReleaseCarActivity.class);
		click(release, R.id.res_inpic);
		UploadImageActivity up = open(UploadImageActivity.class, delivered(next(release)));
		// Only the add cell is shown.
		assertEquals(1, ((AdapterView<?>) up.findViewById(R.id.gridview)).getAdapter().getCount());
		click(up, R.id.uppic);
		assertTrue(up.isFinishing());
		// Even with nothing to upload the screen finishes with result code 100 and empty pic and
		// showlist lists.
		assertEquals(100, shadowOf(up).getResultCode());
		assertEquals(0, shadowOf(up).getResultIntent().getStringArrayListExtra("pic").size());
		assertEquals(0, shadowOf(up).getResultIntent().getStringArrayListExtra("showlist").size());
	}

	/**
	 * Set by look so the next returnTo can hand the viewer's result to the request that opened it;
	 * each look call overwrites it.
	 */
	private Intent lookRequest;

	/** Taps photo i of the upload grid and opens the full-screen view it starts. */
	private LookDetailImageActivity look(UploadImageActivity up, int i) {
		((AdapterView<?>) up.findViewById(R.id.gridview)).performItemClick(null, i, i);
		lookRequest = next(up);
		return open(LookDetailImageActivity.class, delivered(lookRequest));
	}

	/** Runs the splash, which loads the option lists, logs the broker in and opens the publish screen. */
	private static ReleaseCarActivity launchAndOpenRelease() {
		// Waiting until the splash finishes lets its loading complete before login and the publish
		// screen open.
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		login(BROKER_PHONE, PASSWORD);
		return open(ReleaseCarActivity.class);
	}

	/** Fills what a car needs: a typed name in the brand picker, level and month by their dialogs, price and mileage. */
	private static void fillRequired(ReleaseCarActivity a) {
		click(a, R.id.res_choosecarbrand);
		Intent request = next(a);
		ChooseCarTypeActivity c = open(ChooseCarTypeActivity.class, request);
		// The nocontent button opens a dialog with a text field for a name not in the list.
		click(c, R.id.nocontent);
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) name.findViewById(R.id.edtInput)).setText("自编车型");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(c::isFinishing);
		returnTo(a, request, c);
		click(a, R.id.res_choosecarmodel);
		// Item 1 of the level dialog is chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(a, R.id.res_ontime);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Accepting the date dialog keeps its preset date.
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);
		type(a, R.id.carprice, "8.8");
		type(a, R.id.carmileage, "2.1");
	}

	private static List<String> strings(JsonObject o, String key) {
		List<String> l = new ArrayList<>();
		// Each array element is read as a string, in array order.
		o.getAsJsonArray(key).forEach(e -> l.add(e.getAsString()));
		return l;
	}

	/** Takes a photo through the picker's camera and hands it back to the upload screen. */
	private static void takePhoto(UploadImageActivity up) throws Exception {
		Intent chooseRequest = addCell(up);
		ChooseImageActivity choose = open(ChooseImageActivity.class, chooseRequest);
		click(choose, R.id.fromcamera);
		Intent camera = next(choose);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera app writes where the media store says the output uri lives
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Only the selection on _id picks the row, because the provider ignores the uri; the row's
		// _data is the path the scan_file call recorded.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(output, new String[] { "_data" },
				"_id = ?", new String[] { output.getLastPathSegment() }, null);
		c.moveToFirst();
		// The 40 by 30 JPEG is written where a camera app would write it.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(c.getString(0)));
		// The result carries no data, so the photo reaches the picker only through the file at the
		// output uri.
		shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
		idleUntil(choose::isFinishing);
		returnTo(up, chooseRequest, choose);
	}

	/** Taps the "add" cell of the upload grid; returns the request it starts. */
	private static Intent addCell(UploadImageActivity up) {
		AdapterView<?> grid = up.findViewById(R.id.gridview);
		// The add cell is always last: with N photos the count is N plus 1 and its index is N, so
		// an empty grid gives index 0.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, add, add);
		return next(up);
	}

	/** Writes a JPEG into the gallery folder and records it in the media store. */
	private void photo(String name, String bucket, String album, long modified) throws Exception {
		File f = new File(folder.getRoot(), name);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
		ContentValues v = new ContentValues();
		v.put("_data", f.getPath());
		v.put("bucket_id", bucket);
		v.put("bucket_display_name", album);
		// The modified value goes into date_modified.
		v.put("date_modified", modified);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}
}
