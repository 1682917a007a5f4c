/*
 * Follows the share icon from a car page, a consultant page and the my tab into ShareActivity,
 * then taps its platform buttons. share checks the screen and the ShareEntity title it was given
 * before opening it. shared reads the last call into the share SDK and joins platform, title,
 * text, title URL and URL with "|", so each tap is checked with one string.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.entity.ShareEntity;

/** Sharing a car, a consultant's page and my page through the share screen. */
public class ShareTest extends AppTestCase {

	/** Checks the share screen the share icon opened and what it was handed, and opens it. */
	private static ShareActivity share(Intent intent, String title) {
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		// The entity travels in a bundle extra named "bundle" under the key "share".
		assertEquals(title, ((ShareEntity) intent.getBundleExtra("bundle").getSerializable("share")).getTitle());
		return open(ShareActivity.class, intent);
	}

	/** What the share SDK was last handed: platform, title, text, link for QQ, link for WeChat. */
	private static String shared() {
		Platform.ShareParams p = OnekeyShare.getLastShare();
		// A field the SDK was not given prints as "null".
		return OnekeyShare.getLastPlatform().getName() + "|" + p.getTitle() + "|" + p.getText() + "|" + p.getTitleUrl() + "|"
				+ p.getUrl();
	}

	@Test
	public void shareCarToEachPlatformAndItsConsultantsPage() {
		MainPageActivity page = open(MainPageActivity.class, launch());
		click(page, R.id.bottom_search_car);
		ListView list = page.getSupportFragmentManager().findFragmentByTag("search").getView().findViewById(R.id.lv_defult);
		idleUntil(() -> list.getAdapter().getCount() > 3);
		// List row 1 is the first car, whose name the page waits for below.
		list.performItemClick(null, 1, 1);
		CarDetailActivity car = open(CarDetailActivity.class, next(page));
		idleUntil(() -> text(car, R.id.carname).endsWith("大众 速腾 2018款 1.4T 自动舒适型"));
		click(car, R.id.share);
		String title = "大众 速腾 2018款 1.4T 自动舒适型", url = "http://127.0.0.1:18080/car/1";
		ShareActivity share = share(next(car), title);
		click(share, R.id.shareweixin);
		// The two WeChat buttons put the link in url and leave titleUrl null, and moments gets an
		// empty text; the QQ and QZone buttons put it in titleUrl and leave url null.
		assertEquals("Wechat|" + title + "|10.8万 北京|null|" + url, shared());
		click(share, R.id.sharepeng);
		assertEquals("WechatMoments|" + title + "||null|" + url, shared());
		click(share, R.id.shareqq);
		assertEquals("QQ|" + title + "|10.8万 北京|" + url + "|null", shared());
		click(share, R.id.sharekongjian);
		assertEquals("QZone|" + title + "|10.8万 北京|" + url + "|null", shared());
		click(share, R.id.cancle);
		// Cancel finishes the share screen.
		assertTrue(share.isFinishing());

		click(car, R.id.consultant_item);
		ConsultantDetailActivity consultant = open(ConsultantDetailActivity.class, next(car));
		idleUntil(() -> text(consultant, R.id.username).equals("张经理"));
		click(consultant, R.id.share);
		click(share(next(consultant), "张经理的二手车店铺"), R.id.shareqq);
		// The consultant's share text counts his cars on sale (3) and adds his description.
		assertEquals("QQ|张经理的二手车店铺|在售车源3辆，德系车评估、置换|http://127.0.0.1:18080/consultant/1|null", shared());
	}

	@Test
	public void shareMyPage() {
		open(MainPageActivity.class, launch());
		// After logging in, the main page is reopened so the my tab shows the member; with no cars
		// on sale, the text ends after the comma.
		login(MEMBER_PHONE, PASSWORD);
		MainPageActivity page = open(MainPageActivity.class);
		click(page, R.id.bottom_my);
		idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("mine") != null);
		View mine = page.getSupportFragmentManager().findFragmentByTag("mine").getView();
		idleUntil(() -> ((TextView) mine.findViewById(R.id.username)).getText().toString().equals("王顾问"));
		assertTrue(mine.findViewById(R.id.share).performClick());
		click(share(next(page), "王顾问的二手车店铺"), R.id.shareweixin);
		assertEquals("Wechat|王顾问的二手车店铺|在售车源0辆，|null|http://127.0.0.1:18080/consultant/3", shared());
	}
}
