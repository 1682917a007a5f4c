/*
 * Drives the car search screen through its UI and reads back both the result list and the keyword
 * history. Each search types into the edit field, presses the search button, then waits for the
 * result list to reach an expected row count. The history list shows when the edit field is
 * clicked and hides while results show. The history is read by building each adapter row, so the
 * tests can check its order, its cap of ten and how a replayed or blank keyword is stored.
 */
package symeto.application.cheyuanwang;

import static org.junit.Assert.assertEquals;
import static symeto.application.cheyuanwang.fragment.CarListTest.END;
import static symeto.application.cheyuanwang.fragment.CarListTest.rows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.view.XListView;

/** Keyword search with its history of ten keywords. */
public class SearchCarTest extends AppTestCase {

	/**
	 * The caller waits on the result list itself, because nothing here waits after the click.
	 */
	private static void search(SearchCarActivity s, String keyword) {
		type(s, R.id.clearEditText, keyword);
		click(s, R.id.searchbtn);
	}

	/** The keywords the history list shows, top first. */
	private static List<String> history(SearchCarActivity s) {
		// Each row is built with getView and no view to reuse, so the keyword is read from the
		// adapter even while the list is hidden.
		ListView l = s.findViewById(R.id.searchcar_ls);
		List<String> k = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			k.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.search_history_keyword)).getText().toString());
		}
		return k;
	}

	@Test
	public void keywordSearchListsMatchesAndReplaysFromHistory() {
		MainPageActivity a = open(MainPageActivity.class);
		click(a, R.id.bottom_search_car);
		click(a, R.id.search_edit);
		Intent intent = next(a);
		assertEquals("0", intent.getStringExtra("cid"));
		SearchCarActivity s = open(SearchCarActivity.class, intent);
		XListView lv = s.findViewById(R.id.lv_defult);
		idleUntil(() -> rows(lv).size() == 7);
		search(s, "大众");
		// Three rows means two matching cars plus END.
		idleUntil(() -> rows(lv).size() == 3);
		assertEquals(Arrays.asList("大众 速腾 2018款 1.4T 自动舒适型", "大众 帕萨特 2017款 1.8T 自动尊荣版", END), rows(lv));
		assertEquals(View.GONE, s.findViewById(R.id.searchcar_ls).getVisibility());

		search(s, "宝马");
		// Two rows means one match plus END.
		idleUntil(() -> rows(lv).size() == 2);
		click(s, R.id.clearEditText);
		assertEquals(View.VISIBLE, s.findViewById(R.id.searchcar_ls).getVisibility());
		assertEquals(Arrays.asList("宝马", "大众"), history(s));
		((ListView) s.findViewById(R.id.searchcar_ls)).performItemClick(null, 1, 1);
		assertEquals("大众", text(s, R.id.clearEditText));
		idleUntil(() -> rows(lv).size() == 3);
		click(s, R.id.clearEditText);
		assertEquals(Arrays.asList("大众", "宝马"), history(s));
		// "&" is part of the keyword, not the start of another parameter: no car matches it whole
		search(s, "大众&速腾");
		// No rows and the child_framelayout shown is how an empty result looks.
		idleUntil(() -> rows(lv).isEmpty() && s.findViewById(R.id.child_framelayout).isShown());
	}

	@Test
	public void historyKeepsTenNewestFirstAndAnEmptyKeywordListsAll() {
		SearchCarActivity s = open(SearchCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class).putExtra("cid", "0"));
		XListView lv = s.findViewById(R.id.lv_defult);
		idleUntil(() -> rows(lv).size() == 7);
		// k0 to k10 plus the blank search make twelve keywords, so the two oldest, k0 and k1, drop
		// out of the ten kept.
		for (int i = 0; i < 11; i++) {
			search(s, "k" + i);
		}
		idleUntil(() -> rows(lv).isEmpty() && s.findViewById(R.id.child_framelayout).isShown());
		// A blank keyword lists all seven cars and is kept in the history as an empty string.
		search(s, " ");
		idleUntil(() -> rows(lv).size() == 7);
		click(s, R.id.clearEditText);
		assertEquals(Arrays.asList("", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), history(s));
	}
}
