/*
 * Reads the "list" string of a JSON object and parses it with Gson into SortMessage objects; on
 * bad JSON or a missing key, the error is printed and null is returned.
 */
package symeto.application.cheyuanwang.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import symeto.application.cheyuanwang.entity.SortMessage;

public class JsonUtil {

	public static List<SortMessage> getBaseList(String data) {
		List<SortMessage> baseList = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			String jsondata = jsonObject.getString("list");
			Type listType = new TypeToken<List<SortMessage>>() {
			}.getType();
			Gson gson = new Gson();
			baseList = gson.fromJson(jsondata, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseList;
	}
}
