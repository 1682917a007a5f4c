/*
 * Drives a logged-in broker from the Mine tab to the team screen, where two members are listed,
 * and checks each action against the rows and the fake server's stored users. Approving the second
 * member hides its add button and sets that user's isbind to "1". Deleting the first member
 * removes its row and sets that user's dealerid to "0".
 */
package symeto.application.cheyuanwang.activity.my;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.util.FinalContent;

/** A team master approves and removes members from the Mine tab's team screen. */
public class TeamManageTest extends AppTestCase {

	private static String name(ListView lv, int i) {
		return ((TextView) row(lv, i).findViewById(R.id.team_name)).getText().toString();
	}

	/**
	 * Finds a user the fake server holds by its id string. get() throws NoSuchElementException
	 * when no user matches, which fails the test.
	 */
	private JsonObject user(String id) {
		return server.held("users").stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst().get();
	}

	@Test
	public void approveAndRemoveMembers() {
		login(BROKER_PHONE, PASSWORD);
		MainPageActivity page = open(MainPageActivity.class);
		click(page, R.id.bottom_my);
		idleUntil(() -> FinalContent.userdetail != null);
		click(page, R.id.myteam);
		TeamManageActivity t = open(TeamManageActivity.class, next(page));
		ListView lv = t.findViewById(R.id.sidelistview);
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		assertEquals("李顾问", name(lv, 0));
		assertEquals("王顾问", name(lv, 1));
		assertEquals("13800000003", ((TextView) row(lv, 1).findViewById(R.id.team_telnum)).getText().toString());
		// Row 0 has no add button to press, so only row 1 is approved below.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.team_add).getVisibility());
		row(lv, 1).findViewById(R.id.team_add).performClick();
		idleUntil(() -> row(lv, 1).findViewById(R.id.team_add).getVisibility() == View.GONE);
		assertEquals("1", user("3").get("isbind").getAsString());
		row(lv, 0).findViewById(R.id.team_delete).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("王顾问", name(lv, 0));
		assertEquals("0", user("2").get("dealerid").getAsString());
	}
}
