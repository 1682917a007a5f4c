/*
 * Walks the brand picker through brand, series and style, through series only, and through its
 * typed-name dialog, and reads the result it finishes with. picker runs the splash to its finish
 * before opening the picker, so the brand lists are loaded first. The where extra picks the depth:
 * null goes down to style and "secbrand" stops at series. result flattens the result code and four
 * extras into one string so each case compares a single line.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.util.PinyinComparator;

/** The brand picker, brand to series to style, series only, or a typed name. */
public class ChooseCarTypeTest extends AppTestCase {

	private static ChooseCarTypeActivity picker(String where) {
		// The picker opens only once LogoActivity is finishing.
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCarTypeActivity.class);
		return open(ChooseCarTypeActivity.class, intent.putExtra("where", where));
	}

	/** Taps the brand of that name in the letter-sorted list. */
	private static void brand(ChooseCarTypeActivity a, String name) {
		ListView list = a.findViewById(R.id.choose_type_content);
		// Waits for all six brands, then scans until the name matches, so the name must be among
		// them.
		idleUntil(() -> list.getCount() == 6);
		int i = 0;
		while (!((SortMessage) list.getItemAtPosition(i)).getName().equals(name)) {
			i++;
		}
		list.performItemClick(null, i, i);
	}

	/** Taps the row at flat position i of the expandable list id once it has n rows. */
	private static void row(ChooseCarTypeActivity a, int id, int n, int i) {
		ExpandableListView list = a.findViewById(id);
		// The expandable list is filled and shown after a load, so both the row count and
		// visibility are polled before tapping.
		idleUntil(() -> list.getCount() == n && list.getVisibility() == View.VISIBLE);
		list.performItemClick(null, i, i);
	}

	private static String result(ChooseCarTypeActivity a) {
		Bundle b = shadowOf(a).getResultIntent().getExtras();
		// Order is result code, SubCarId, secondCarId, carNameId, SubSearchCarName; an absent
		// extra prints as "null".
		return shadowOf(a).getResultCode() + " " + b.get("SubCarId") + " " + b.get("secondCarId") + " " + b.get("carNameId") + " "
				+ b.get("SubSearchCarName");
	}

	@Test
	public void brandSeriesStyleOrSeriesOnly() {
		ChooseCarTypeActivity full = picker(null);
		// The typed-name entry is visible before any brand is tapped.
		assertEquals(View.VISIBLE, full.findViewById(R.id.nocontent).getVisibility());
		brand(full, "大众");
		assertEquals(View.VISIBLE, full.findViewById(R.id.rel_car_type_manue).getVisibility());
		assertEquals("大众", text(full, R.id.car_type_filter_title));
		row(full, R.id.car_type_sub_brand_message, 4, 1);
		assertEquals("速腾", text(full, R.id.car_type_sub_filter_title));
		idleUntil(() -> full.findViewById(R.id.car_type_subsub_brand_message).getVisibility() == View.VISIBLE);
		// back to the series once its styles are shown, and another one
		click(full, R.id.sub_brand_car);
		// Picks series row 3 and then style row 1; the style pick finishes with code 2000 and ids
		// 1, 12 and 121.
		row(full, R.id.car_type_sub_brand_message, 4, 3);
		row(full, R.id.car_type_subsub_brand_message, 4, 1);
		assertTrue(full.isFinishing());
		assertEquals("2000 1 12 121 大众 帕萨特 2017款 1.8T 自动尊荣版", result(full));

		ChooseCarTypeActivity series = picker("secbrand");
		brand(series, "奥迪");
		// In series-only mode the series tap finishes the picker, so carNameId is absent and
		// prints null.
		row(series, R.id.car_type_sub_brand_message, 3, 2);
		assertTrue(series.isFinishing());
		assertEquals("2000 2 22 null 奥迪 Q5", result(series));
	}

	@Test
	public void typedNameHasNoIds() {
		ChooseCarTypeActivity a = picker(null);
		click(a, R.id.nocontent);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请输入您的车辆名称", shadowOf(dialog).getTitle());
		// The negative button closes the dialog and leaves the picker open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());
		click(a, R.id.nocontent);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtInput)).setText("五菱 宏光");
		// A typed name finishes with code 0 and every id 0.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(a::isFinishing);
		assertEquals("0 0 0 0 五菱 宏光", result(a));
	}

	@Test
	public void brandsWithTheSameMarkerSortAsEqual() {
		for (String marker : new String[] { "#", "@" }) {
			SortMessage a = new SortMessage(), b = new SortMessage();
			a.setSortLetters(marker);
			b.setSortLetters(marker);
			// PinyinComparator returns 0 for two entries sharing the same "#" or "@" marker.
			assertEquals(0, new PinyinComparator().compare(a, b));
		}
	}
}
