/*
 * Shows both sides of a refused token. A hand-built helplist request carrying a token the server
 * never issued is answered with istoken "0". The same request sent through HttpDataRequest with
 * that token still reaches its handler with what 1, a different token and a non-empty result.
 */
package symeto.application.cheyuanwang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.model.GetHelpListModel;
import symeto.application.cheyuanwang.util.DesUtil;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/** The server refuses a token it did not issue, and the app gets a new one through indexad and retries. */
public class TokenRetryTest extends AppTestCase {

	@Test
	public void unknownTokenIsRefusedAndTheRequestIsRetriedWithANewOne() throws Exception {
		// The token is DES-encrypted with the app's key and then URL-encoded, because this request
		// URL is built by hand.
		String forged = URLEncoder.encode(DesUtil.encryptDES("forged", FinalContent.TOKEN_KEY), "UTF-8");
		try (InputStream in = new URL(FinalContent.USED_CAR_URL + "&a=helplist&token=" + forged).openStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertEquals("0", new com.google.gson.Gson().fromJson(reply, BaseMessage.class).getIstoken());
		}

		FinalContent.TOKEN = "forged";
		Message[] got = new Message[1];
		GetHelpListModel model = new GetHelpListModel();
		HttpDataRequest.request(model, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because Android recycles it once handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		});
		idleUntil(() -> got[0] != null);
		assertEquals(1, got[0].what);
		assertNotEquals("forged", FinalContent.TOKEN);
		assertFalse(((List<?>) model.getResult()).isEmpty());
	}
}
