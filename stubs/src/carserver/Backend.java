/*
 * Replacement of the app's backend, written for this project from the app's callers: the data and
 * the 54 actions of /index.php?m=index&a=ACTION (see CarServer).
 */
package carserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Backend {
	/** FinalContent.TOKEN_KEY of the app; DES key and IV are its first 8 UTF-8 bytes. */
	static final String TOKEN_KEY = "YOUR_TOKEN_KEY";
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
	private static final Pattern MONTH = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");
	private static final long DAY = 86400000L;
	/** Car fields the app sends to subcars and reads back by the same name. */
	private static final String[] CAR_TEXT = { "carname", "ontime", "emission", "gas", "kilometre", "transmission", "fuel",
			"color", "incolor", "country", "price", "salprice", "traprice", "details", "details_inside", "remarks", "acccheck",
			"accdetails", "safcheck", "safdetails", "dricheck", "dridetails", "surcheck", "surdetails" };
	private static final String[] URGENT_TEXT = { "aid", "cid", "brand", "subbrand", "carname", "type", "maxprice", "minprice",
			"yearsold", "price", "regdate", "teaprice", "payment", "info" };
	private static final Set<String> PAGED = Set.of("search", "agentcarlist", "mycarslist", "collectcars", "quicknesslist",
			"counselorlist");
	private static final Set<String> LISTS = Set.of("brand", "subbrand", "subsubbrand", "provincelist", "citylist", "regionlist",
			"selectdealer", "helplist", "teamlist", "peccancyhistorylist");

	final File picDir;
	private final String base;
	private final JsonObject settings, options;
	private final JsonArray regions, brands, help, violations;
	private final Map<String, JsonObject> cityById = new HashMap<>(), countyById = new HashMap<>(), dealerById = new HashMap<>(),
			brandById = new HashMap<>(), seriesById = new HashMap<>(), styleById = new HashMap<>();
	private final Map<String, List<JsonObject>> stores = new HashMap<>();
	private final List<JsonObject> users, cars, urgents, collects, histories;
	final Map<String, String> codes = new HashMap<>();
	private final Set<String> tokens = new HashSet<>();
	private final SecureRandom random = new SecureRandom();
	private final int pageSize;
	private final Map<String, Function<Req, JsonObject>> actions = new HashMap<>();

	/** Parameters of one request, with the uid and object id taken from its token. */
	static class Req {
		final Map<String, String> params;
		String uid, oid;

		Req(Map<String, String> params) {
			this.params = params;
		}

		String get(String key) {
			return params.getOrDefault(key, "");
		}
	}

	Backend(File data, File picDir, String base) throws IOException {
		this.picDir = picDir;
		this.base = base;
		picDir.mkdirs();
		settings = read(data, "settings.json").getAsJsonObject();
		options = read(data, "options.json").getAsJsonObject();
		regions = read(data, "regions.json").getAsJsonArray();
		brands = read(data, "brands.json").getAsJsonArray();
		help = read(data, "help.json").getAsJsonArray();
		violations = read(data, "violations.json").getAsJsonArray();
		pageSize = settings.get("pageSize").getAsInt();
		for (JsonObject p : objects(regions)) {
			for (JsonObject c : objects(p.getAsJsonArray("cities"))) {
				c.addProperty("prov_id", s(p, "prov_id"));
				cityById.put(s(c, "city_id"), c);
				for (JsonObject r : objects(c.getAsJsonArray("counties"))) {
					r.addProperty("city_id", s(c, "city_id"));
					countyById.put(s(r, "region_id"), r);
					objects(r.getAsJsonArray("dealers")).forEach(d -> dealerById.put(s(d, "id"), d));
				}
			}
		}
		for (JsonObject b : objects(brands)) {
			brandById.put(s(b, "brand_id"), b);
			for (JsonObject se : objects(b.getAsJsonArray("series"))) {
				se.addProperty("brand_id", s(b, "brand_id"));
				seriesById.put(s(se, "series_id"), se);
				for (JsonObject st : objects(se.getAsJsonArray("styles"))) {
					st.addProperty("series_id", s(se, "series_id"));
					styleById.put(s(st, "styles_id"), st);
				}
			}
		}
		for (String name : new String[] { "users", "cars", "urgents", "collects", "histories", "feedback", "bugs", "leads", "devices" }) {
			stores.put(name, new ArrayList<>());
		}
		users = stores.get("users");
		cars = stores.get("cars");
		urgents = stores.get("urgents");
		collects = stores.get("collects");
		histories = stores.get("histories");
		JsonObject seed = read(data, "seed.json").getAsJsonObject();
		long now = System.currentTimeMillis();
		for (JsonObject u : objects(seed.getAsJsonArray("users"))) {
			u.addProperty("password", hash(s(u, "password")));
			users.add(u);
		}
		// Seeded cars and posts date from earlier days, so today's counters start at 0.
		for (JsonObject c : objects(seed.getAsJsonArray("cars"))) {
			long t = now - (cars.size() + 1) * DAY;
			c.addProperty("listtime", t);
			c.addProperty("addtime", t);
			c.addProperty("selltime", t);
			c.add("pics", new JsonArray());
			c.add("pics_inside", new JsonArray());
			c.addProperty("p_cartype", "1");
			cars.add(c);
		}
		for (JsonObject u : objects(seed.getAsJsonArray("urgents"))) {
			u.addProperty("addtime", now - (urgents.size() + 1) * DAY);
			urgents.add(u);
		}
		actions();
	}

	/** The 54 actions of the app's models by their a= name. */
	private void actions() {
		actions.put("indexad", this::indexad);
		actions.put("optionlist", r -> optionlist());
		actions.put("updateversion", r -> updateversion());
		actions.put("indexdata", r -> indexdata());
		actions.put("helplist", r -> obj("succ", "true", "list", list(objects(help), h -> copy(h, "id", "title", "info"))));
		actions.put("feedback", this::feedback);
		actions.put("bug", this::bug);
		actions.put("sendmsg", this::sendmsg);
		actions.put("regjudge", r -> userByPhone(r.get("mobilephone")) == null ? ok("该手机号可以注册")
				: fail("该手机号已注册"));
		actions.put("register", this::register);
		actions.put("login", this::login);
		actions.put("forgetpwd", this::forgetpwd);
		actions.put("modifypwd", this::modifypwd);
		actions.put("userinfo", this::userinfo);
		actions.put("upinfo", this::upinfo);
		actions.put("modifylogo", r -> upload(r, true));
		actions.put("modifypic", r -> upload(r, false));
		actions.put("upload", r -> upload(r, false));
		actions.put("provincelist", r -> obj("succ", "true", "list",
				list(objects(regions), x -> copy(x, "prov_id", "prov_name", "short_name"))));
		actions.put("citylist", this::citylist);
		actions.put("regionlist", this::regionlist);
		actions.put("getcityid", this::getcityid);
		actions.put("selectdealer", this::selectdealer);
		actions.put("brand", r -> obj("succ", "true", "list", list(objects(brands), b -> obj("brand_id", b.get("brand_id").getAsInt(),
				"brand_name", s(b, "brand_name"), "pic", s(b, "pic")))));
		actions.put("subbrand", this::subbrand);
		actions.put("subsubbrand", this::subsubbrand);
		actions.put("styles", this::styles);
		actions.put("search", this::search);
		actions.put("agentcarlist", r -> paged(sorted(filter(cars, c -> onSale(c) && s(c, "uid").equals(r.get("uid")))), r,
				this::carItem));
		actions.put("mycarslist", this::mycarslist);
		actions.put("collectcars", this::collectcars);
		actions.put("cars", this::cars);
		actions.put("collect", this::collect);
		actions.put("delcollect", this::delcollect);
		actions.put("subcars", this::subcars);
		actions.put("sellcars", r -> setCar(r, "1", "已置为售出"));
		actions.put("resellcars", r -> setCar(r, "0", "已置为未售出"));
		actions.put("refreshcars", r -> setCar(r, null, "刷新成功"));
		actions.put("delsellcars", this::delsellcars);
		actions.put("quicknesslist", this::quicknesslist);
		actions.put("quickness", this::quickness);
		actions.put("subquickness", this::subquickness);
		actions.put("delquickness", this::delquickness);
		actions.put("refreshquickness", this::refreshquickness);
		actions.put("counselorlist", this::counselorlist);
		actions.put("teamlist", this::teamlist);
		actions.put("checkemployee", r -> employee(r, true));
		actions.put("delemployee", r -> employee(r, false));
		actions.put("peccancyrules", this::peccancyrules);
		actions.put("peccancylist", this::peccancylist);
		actions.put("peccancyhistorylist", this::peccancyhistorylist);
		actions.put("delpeccancyhistory", this::delpeccancyhistory);
		actions.put("assesscar", this::assesscar);
		actions.put("movein", this::movein);
	}

	List<JsonObject> store(String name) {
		return stores.get(name);
	}

	/**
	 * Checks the token (all actions but indexad and bug) and runs the action.
	 */
	JsonObject answer(Map<String, String> params) {
		String a = params.getOrDefault("a", "");
		Function<Req, JsonObject> action = actions.get(a);
		if (action == null) {
			return fail("未知的接口: " + a);
		}
		Req r = new Req(params);
		if (!a.equals("indexad") && !a.equals("bug")) {
			String plain = decrypt(r.get("token"));
			String[] parts = plain == null ? new String[0] : plain.split("#", -1);
			String tok = parts.length >= 2 ? parts[1] : parts.length == 1 ? parts[0] : null;
			// feedback and subquickness send a token of null when nobody is logged in.
			boolean anonymous = (a.equals("feedback") || a.equals("subquickness"))
					&& (plain == null ? r.get("token").isEmpty() : plain.isEmpty() || plain.equals("null"));
			if (!anonymous && !tokens.contains(tok)) {
				return expired(a, r);
			}
			r.uid = parts.length >= 2 ? parts[0] : null;
			r.oid = parts.length >= 3 ? parts[2] : null;
		}
		return action.apply(r);
	}

	/**
	 * istoken "0" with the empty shape of the action, so the reply parses into its class.
	 */
	private JsonObject expired(String a, Req r) {
		JsonObject o = empty(a, r, "登录已失效，请重试");
		o.addProperty("istoken", "0");
		return o;
	}

	/**
	 * succ "false" with the lists, page and fields the app reads unguarded in the reply of a.
	 */
	private JsonObject empty(String a, Req r, String msg) {
		JsonObject o = fail(msg);
		if (PAGED.contains(a) || LISTS.contains(a)) {
			o.add("list", new JsonArray());
		}
		if (PAGED.contains(a)) {
			o.add("page", page(0, Math.max(1, num(r.get("page")))));
		}
		switch (a) {
		case "getcityid": o.add("list", new JsonObject()); o.add("recommend", new JsonArray()); break;
		case "movein": o.add("citylist", new JsonArray()); break;
		case "peccancylist": o.addProperty("status", "5001"); o.add("historys", new JsonArray()); break;
		case "assesscar": o.addProperty("status", "0"); break;
		case "userinfo": o.add("pics", new JsonArray()); break;
		case "cars": o.add("piclist", new JsonArray()); o.add("p_pics", new JsonArray()); o.add("p_pics_inside", new JsonArray());
			o.add("virtualnolist", array("")); o.addProperty("iscollect", "0"); o.addProperty("tel", ""); break;
		case "optionlist": options.keySet().forEach(k -> o.add(k, new JsonArray())); o.add("brand", new JsonArray()); break;
		default:
		}
		return o;
	}

	// ---- start-up, version, home

	private JsonObject indexad(Req r) {
		int version = settings.get("optionversion").getAsInt();
		if (!r.get("appid").equals(s(settings, "appid")) || !r.get("appkey").equals(s(settings, "appkey"))) {
			return obj("succ", "false", "msg", "应用验证失败", "token", "", "optionversion", version, "pic", "");
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		tokens.add(token);
		String code = r.get("mobilecode");
		if (!code.isEmpty() && filter(store("devices"), d -> s(d, "mobilecode").equals(code)).isEmpty()) {
			store("devices").add(obj("mobilecode", code, "time", System.currentTimeMillis()));
		}
		return obj("succ", "true", "token", token, "optionversion", version, "pic", url(s(settings, "pic")));
	}

	private JsonObject optionlist() {
		JsonObject o = obj("succ", "true");
		for (String key : options.keySet()) {
			o.add(key, list(objects(options.getAsJsonArray(key)), x -> obj("id", x.get("id").getAsInt(), "name", s(x, "name"))));
		}
		o.add("brand", list(objects(brands), b -> obj("id", b.get("brand_id").getAsInt(), "name", s(b, "brand_name"))));
		return o;
	}

	private JsonObject updateversion() {
		JsonObject v = settings.getAsJsonObject("version");
		return obj("succ", "true", "versioncode", v.get("versioncode").getAsInt(), "versionname", s(v, "versionname"),
				"updatecontent", s(v, "updatecontent"), "apkname", s(v, "apkname"), "isforceupdate", v.get("isforceupdate").getAsInt(),
				"downloadurl", base + "/download/" + s(v, "apkname") + ".apk");
	}

	private JsonObject indexdata() {
		LocalDate today = LocalDate.now();
		int onSale = filter(cars, this::onSale).size();
		int added = filter(cars, c -> day(c.get("addtime").getAsLong()).equals(today.toString())).size();
		int sold = filter(cars, c -> !onSale(c) && day(c.get("selltime").getAsLong()).equals(today.toString())).size();
		int agents = filter(users, u -> s(u, "isagent").equals("1")).size();
		int checked = filter(users, u -> s(u, "isagent").equals("1") && s(u, "ischeckagent").equals("1")).size();
		return obj("succ", "true", "countcar", onSale + "", "newcar", added + "", "sellcar", sold + "", "countdealer", agents + "",
				"cheackdealer", checked + "");
	}

	private JsonObject feedback(Req r) {
		String text = r.get("message");
		if (text.trim().isEmpty()) {
			return fail("请输入反馈内容");
		}
		store("feedback").add(obj("uid", user(r.uid) == null ? "" : r.uid, "message", text, "time", System.currentTimeMillis()));
		return ok("提交成功，感谢您的反馈");
	}

	private JsonObject bug(Req r) {
		store("bugs").add(obj("bugcode", r.get("bugcode"), "time", System.currentTimeMillis()));
		return ok("已记录");
	}

	// ---- accounts

	private JsonObject sendmsg(Req r) {
		String phone = r.get("mobilephone");
		if (!phone.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[carserver] SMS code for " + phone + ": " + code);
		return ok("验证码已发送");
	}

	private JsonObject register(Req r) {
		String phone = r.get("mobilephone");
		if (userByPhone(phone) != null) {
			return fail("该手机号已注册");
		}
		if (r.get("telcode").isEmpty() || !r.get("telcode").equals(codes.get(phone))) {
			return fail("验证码错误");
		}
		if (r.get("password").isEmpty()) {
			return fail("请输入密码");
		}
		boolean agent = r.get("isagent").equals("1");
		String dealer = agent && num(r.get("dealerid")) != 0 ? r.get("dealerid") : "0";
		users.add(obj("id", nextId(users), "mobilephone", phone, "password", hash(r.get("password")),
				"nicname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "isagent", agent ? "1" : "0",
				"usertype", agent ? "2" : "1", "ischeck", agent ? "1" : "0", "ischeckagent", "0", "ismaster", "0",
				"aid", idOr(r.get("aid"), "0"), "cid", idOr(r.get("cid"), "0"), "rid", idOr(r.get("rid"), "0"), "dealerid", dealer,
				"isbind", dealer.equals("0") ? "-1" : "0", "carfrom", "2", "speciality", "", "logo", "", "shopbackground", "",
				"pics", new JsonArray()));
		codes.remove(phone);
		return ok("注册成功");
	}

	private JsonObject login(Req r) {
		JsonObject u = userByPhone(r.get("mobilephone"));
		if (u == null || !s(u, "password").equals(hash(r.get("password")))) {
			return fail("账号或密码错误");
		}
		u.addProperty("mobilecode", r.get("mobilecode"));
		return obj("succ", "true", "msg", "登录成功", "userid", s(u, "id"), "ischeck", num(s(u, "ischeck")),
				"usertype", num(s(u, "usertype")), "mobilephone", s(u, "mobilephone"));
	}

	private JsonObject forgetpwd(Req r) {
		String phone = r.get("mobilephone");
		JsonObject u = userByPhone(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (r.get("checkcode").isEmpty() || !r.get("checkcode").equals(codes.get(phone))) {
			return fail("验证码错误");
		}
		if (r.get("newpwd").isEmpty()) {
			return fail("请输入新密码");
		}
		u.addProperty("password", hash(r.get("newpwd")));
		codes.remove(phone);
		return ok("密码已重置");
	}

	private JsonObject modifypwd(Req r) {
		JsonObject u = user(r.uid);
		if (u == null) {
			return fail("请先登录");
		}
		if (!s(u, "password").equals(hash(r.get("oldpwd")))) {
			return fail("原密码错误");
		}
		if (r.get("newpwd").isEmpty()) {
			return fail("请输入新密码");
		}
		u.addProperty("password", hash(r.get("newpwd")));
		return ok("密码修改成功");
	}

	private JsonObject userinfo(Req r) {
		JsonObject u = user(r.uid);
		if (u == null) {
			return obj("succ", "false", "msg", "用户不存在", "pics", new JsonArray());
		}
		String id = s(u, "id");
		List<JsonObject> own = filter(cars, c -> onSale(c) && s(c, "uid").equals(id));
		JsonObject o = copy(u, "id", "nicname", "mobilephone", "dealerid", "rid", "ischeckagent", "ischeck", "ismaster", "isagent",
				"carfrom", "speciality");
		o.addProperty("succ", "true");
		o.addProperty("logo", url(s(u, "logo")));
		o.addProperty("shopbackground", url(s(u, "shopbackground")));
		o.addProperty("city", s(cityById.get(s(u, "cid")), "city_name"));
		o.addProperty("region", s(countyById.get(s(u, "rid")), "region_name"));
		o.addProperty("dealer", s(dealerById.get(s(u, "dealerid")), "shortname"));
		o.add("pics", urls(u.getAsJsonArray("pics")));
		o.addProperty("carscount", own.size() + "");
		o.addProperty("sellcarscount", own.size() + "");
		o.addProperty("carseconomy", filter(own, c -> !s(c, "salprice").isEmpty()).size() + "");
		o.addProperty("buycount", filter(urgents, x -> s(x, "uid").equals(id) && s(x, "type").equals("1")).size() + "");
		o.addProperty("sellcount", filter(urgents, x -> s(x, "uid").equals(id) && s(x, "type").equals("2")).size() + "");
		o.add("share", obj("title", s(u, "nicname") + "的二手车店铺", "info", "在售车源" + own.size() + "辆，" + s(u, "speciality"),
				"pic", url(s(u, "logo")), "url", base + "/consultant/" + id));
		return o;
	}

	private JsonObject upinfo(Req r) {
		JsonObject u = user(r.uid);
		if (u == null) {
			return fail("请先登录");
		}
		if (!r.get("logo").isEmpty()) {
			u.addProperty("logo", rel(r.get("logo")));
		}
		if (r.params.containsKey("pics")) {
			u.add("pics", rels(r.get("pics")));
		}
		for (String k : new String[] { "nicname", "speciality", "carfrom" }) {
			if (!r.get(k).isEmpty()) {
				u.addProperty(k, r.get(k));
			}
		}
		for (String k : new String[] { "aid", "cid", "rid" }) {
			if (num(r.get(k)) != 0) {
				u.addProperty(k, r.get(k));
			}
		}
		if (r.params.containsKey("dealerid") && !r.get("dealerid").equals(s(u, "dealerid"))) {
			String dealer = idOr(r.get("dealerid"), "0");
			u.addProperty("dealerid", dealer);
			u.addProperty("isbind", dealer.equals("0") ? "-1" : "0");
		}
		return ok("保存成功");
	}

	/**
	 * upload and modifypic take pic1..picN, modifylogo takes pic; each is a Base64 JPEG or PNG.
	 */
	private JsonObject upload(Req r, boolean single) {
		List<String> keys = new ArrayList<>();
		for (String k : r.params.keySet()) {
			if (single ? k.equals("pic") : k.matches("pic\\d+")) {
				keys.add(k);
			}
		}
		keys.sort(Comparator.comparingInt(k -> num(k.substring(3))));
		StringJoiner paths = new StringJoiner("|");
		for (String k : keys) {
			if (r.get(k).isEmpty()) {
				continue;
			}
			String path = savePicture(r.get(k));
			if (path == null) {
				return obj("succ", "false", "msg", "图片格式不正确", "pics", "");
			}
			paths.add(path);
		}
		if (paths.length() == 0) {
			return obj("succ", "false", "msg", "未上传新图片", "pics", "");
		}
		return obj("succ", "true", "msg", "上传成功", "pics", paths.toString());
	}

	private String savePicture(String text) {
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			return null;
		}
		String ext = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "jpg"
				: b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "png" : null;
		if (ext == null) {
			return null;
		}
		String name = Long.toString(System.currentTimeMillis(), 36) + Integer.toString(random.nextInt(1 << 30), 36) + "." + ext;
		try {
			Files.write(new File(picDir, name).toPath(), b);
		} catch (IOException e) {
			return null;
		}
		return "/pic/" + name;
	}

	// ---- regions and choices

	private JsonObject citylist(Req r) {
		List<JsonObject> l = filter(new ArrayList<>(cityById.values()), c -> s(c, "prov_id").equals(r.get("id")));
		l.sort(Comparator.comparingInt(c -> num(s(c, "city_id"))));
		return obj("succ", "true", "list", list(l, this::city));
	}

	private JsonObject regionlist(Req r) {
		JsonObject c = cityById.get(r.get("id"));
		return obj("succ", "true", "list", list(c == null ? List.of() : objects(c.getAsJsonArray("counties")),
				x -> copy(x, "region_id", "region_name")));
	}

	/**
	 * By name, also when the app dropped the last character (北京市 -> 北京); the default city when
	 * nothing matches.
	 */
	private JsonObject getcityid(Req r) {
		String q = r.get("city").trim().replaceAll("[市省]$", "");
		JsonObject found = null;
		for (JsonObject c : cityById.values()) {
			String n = s(c, "city_name");
			if (!q.isEmpty() && (n.startsWith(q) || q.startsWith(n))) {
				found = c;
			}
		}
		if (found == null) {
			found = cityById.get(s(settings, "defaultcity"));
		}
		JsonArray recommend = new JsonArray();
		settings.getAsJsonArray("recommend").forEach(id -> recommend.add(city(cityById.get(id.getAsString()))));
		return obj("succ", "true", "list", city(found), "recommend", recommend);
	}

	private JsonObject selectdealer(Req r) {
		JsonObject c = countyById.get(r.get("regionid"));
		return obj("succ", "true", "list", list(c == null ? List.of() : objects(c.getAsJsonArray("dealers")),
				d -> copy(d, "id", "shortname")));
	}

	private JsonObject subbrand(Req r) {
		JsonObject b = brandById.get(r.get("brand"));
		List<JsonObject> l = b == null ? new ArrayList<>() : objects(b.getAsJsonArray("series"));
		l.sort(Comparator.comparing(x -> s(x, "series_groupname")));
		return obj("succ", "true", "list", list(l, x -> obj("series_id", x.get("series_id").getAsInt(),
				"series_name", s(x, "series_name"), "series_groupname", s(x, "series_groupname"))));
	}

	private JsonObject subsubbrand(Req r) {
		JsonObject se = seriesById.get(r.get("brand"));
		List<JsonObject> l = se == null ? new ArrayList<>() : objects(se.getAsJsonArray("styles"));
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "styles_year")).reversed());
		return obj("succ", "true", "list", list(l, x -> obj("styles_id", x.get("styles_id").getAsInt(),
				"styles_name", s(x, "styles_name"), "styles_year", s(x, "styles_year"))));
	}

	private JsonObject styles(Req r) {
		JsonObject st = styleById.get(r.get("brand"));
		if (st == null) {
			return fail("车型不存在");
		}
		JsonObject o = copy(st, "styles_name", "styles_gas", "discharge_standard", "gear_type");
		o.addProperty("styles_id", st.get("styles_id").getAsInt());
		o.addProperty("Styles_year", s(st, "styles_year"));
		o.addProperty("succ", "true");
		return o;
	}

	// ---- cars

	/**
	 * The cars on sale that pass every filter the list and filter screens send, sorted by s.
	 */
	private JsonObject search(Req r) {
		String kw = r.get("keywords").trim().toLowerCase();
		JsonObject price = option("price", r.get("price")), age = option("age", r.get("age")),
				km = option("kilometre", r.get("kilometre")), gear = option("transmission", r.get("transmission")),
				gas = option("gas", r.get("gas")), emission = option("emission", r.get("emission"));
		List<JsonObject> l = filter(cars, c -> onSale(c)
				&& (kw.isEmpty() || (s(c, "carname") + s(brandById.get(s(c, "brand")), "brand_name")
						+ s(seriesById.get(s(c, "subbrand")), "series_name")).toLowerCase().contains(kw))
				&& same(r, "brand", c, "brand") && same(r, "subbrand", c, "subbrand") && same(r, "samebrand", c, "brand")
				&& same(r, "model", c, "model") && same(r, "aid", c, "aid") && same(r, "cid", c, "cid")
				&& (r.get("uid").isEmpty() || r.get("uid").equals("0") || r.get("uid").equals(s(c, "uid")))
				&& (!r.get("iswholesale").equals("1") || !s(c, "traprice").isEmpty())
				&& inRange(price, dec(s(c, "price"))) && inRange(age, monthsSince(s(c, "ontime")) / 12.0)
				&& inRange(km, dec(s(c, "kilometre"))) && inRange(gas, dec(s(c, "gas")))
				&& (gear == null || s(c, "transmission").contains(s(gear, "name")))
				&& (emission == null || s(c, "emission").equals(s(emission, "name"))));
		switch (r.get("s")) {
		case "2": l.sort(Comparator.comparingDouble(c -> dec(s(c, "price")))); break;
		case "3": l.sort(Comparator.comparingDouble((JsonObject c) -> dec(s(c, "price"))).reversed()); break;
		case "4": l.sort(Comparator.comparingDouble(c -> dec(s(c, "kilometre")))); break;
		case "5": l.sort(Comparator.comparingInt(c -> monthsSince(s(c, "ontime")))); break;
		default: l = sorted(l);
		}
		return paged(l, r, this::carItem);
	}

	private JsonObject mycarslist(Req r) {
		String sold = r.get("cartype").equals("2") ? "1" : "0";
		return paged(sorted(filter(cars, c -> s(c, "uid").equals(r.uid) && s(c, "issell").equals(sold))), r, this::carItem);
	}

	private JsonObject collectcars(Req r) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : collects) {
			JsonObject c = find(cars, s(x, "carid"));
			if (s(x, "uid").equals(r.get("uid")) && c != null) {
				l.add(0, c);
			}
		}
		return paged(l, r, this::carItem);
	}

	private JsonObject cars(Req r) {
		JsonObject c = find(cars, r.get("id"));
		if (c == null) {
			return empty("cars", r, "车源不存在");
		}
		JsonObject owner = user(s(c, "uid")), agent = user(r.get("agentid"));
		JsonObject contact = agent != null ? agent : owner != null ? owner : new JsonObject();
		String tel = s(contact, "mobilephone"), id = s(c, "id");
		JsonObject o = copy(c, CAR_TEXT);
		o.remove("ontime");
		o.addProperty("succ", "true");
		for (String k : new String[] { "id", "_id", "aid", "cid", "p_brand", "p_subbrand", "p_subsubbrand", "p_model", "issell" }) {
			o.addProperty(k, num(s(c, k.equals("_id") ? "id" : k.replace("p_", ""))));
		}
		JsonObject model = option("model", s(c, "model"));
		o.addProperty("model", model == null ? "" : s(model, "name"));
		o.addProperty("regdate", s(c, "ontime"));
		o.addProperty("city", s(cityById.get(s(c, "cid")), "city_name"));
		o.addProperty("address", o.get("city").getAsString());
		o.addProperty("showprice", s(c, "salprice").isEmpty() ? s(c, "price") : s(c, "salprice"));
		o.addProperty("mainpic", url(mainpic(c)));
		o.addProperty("listtime", day(c.get("listtime").getAsLong()));
		o.addProperty("uid", s(contact, "id"));
		o.addProperty("username", s(contact, "nicname"));
		o.addProperty("logo", url(s(contact, "logo")));
		o.addProperty("tel", tel);
		o.addProperty("dno", tel);
		o.add("virtualnolist", array(tel));
		o.addProperty("iscollect", collect(r.get("uid"), id) == null ? "0" : "1");
		o.add("p_pics", urls(c.getAsJsonArray("pics")));
		o.add("p_pics_inside", urls(c.getAsJsonArray("pics_inside")));
		o.add("piclist", urls(c.getAsJsonArray("pics").size() > 0 ? c.getAsJsonArray("pics") : c.getAsJsonArray("pics_inside")));
		o.add("share", obj("title", s(c, "carname"), "info", o.get("showprice").getAsString() + "万 " + o.get("city").getAsString(),
				"pic", url(mainpic(c)), "url", base + "/car/" + id));
		return o;
	}

	private JsonObject collect(Req r) {
		JsonObject c = find(cars, r.oid);
		if (user(r.uid) == null || c == null) {
			return fail("车源不存在");
		}
		if (collect(r.uid, r.oid) == null) {
			collects.add(obj("uid", r.uid, "carid", s(c, "id"), "time", System.currentTimeMillis()));
		}
		return ok("收藏成功");
	}

	private JsonObject delcollect(Req r) {
		JsonObject x = collect(r.uid, r.oid);
		if (x == null) {
			return fail("未收藏该车源");
		}
		collects.remove(x);
		return ok("已取消收藏");
	}

	/**
	 * Publishes a car (carid 0) or edits the user's car. "0", "" and "null" keep what is there.
	 */
	private JsonObject subcars(Req r) {
		JsonObject u = user(r.uid);
		if (u == null) {
			return fail("请先登录");
		}
		String carid = num(r.oid) != 0 ? r.oid : r.get("carid");
		JsonObject c;
		if (num(carid) != 0) {
			c = find(cars, carid);
			if (c == null || !s(c, "uid").equals(r.uid)) {
				return fail("车源不存在");
			}
		} else {
			if (r.get("price").isEmpty() || r.get("carname").isEmpty() && styleById.get(r.get("subsubbrand")) == null) {
				return fail("请填写完整的车源信息");
			}
			long now = System.currentTimeMillis();
			c = obj("id", nextId(cars), "uid", r.uid, "aid", s(u, "aid"), "cid", s(u, "cid"), "brand", "0", "subbrand", "0",
					"subsubbrand", "0", "model", "0", "issell", "0", "addtime", now, "selltime", now, "pics", new JsonArray(),
					"pics_inside", new JsonArray());
			for (String k : CAR_TEXT) {
				c.addProperty(k, "");
			}
			cars.add(c);
		}
		for (String k : new String[] { "aid", "cid", "brand", "subbrand", "subsubbrand", "model" }) {
			if (num(r.get(k)) != 0) {
				c.addProperty(k, r.get(k));
			}
		}
		for (String k : CAR_TEXT) {
			if (!r.get(k).isEmpty()) {
				c.addProperty(k, r.get(k));
			}
		}
		for (String k : new String[] { "pics", "pics_inside" }) {
			if (!r.get(k).isEmpty()) {
				c.add(k, rels(r.get(k)));
			}
		}
		JsonObject st = styleById.get(s(c, "subsubbrand"));
		if (s(c, "carname").isEmpty() && st != null) {
			JsonObject se = seriesById.get(s(st, "series_id"));
			c.addProperty("carname", s(brandById.get(s(se, "brand_id")), "brand_name") + " " + s(se, "series_name") + " "
					+ s(st, "styles_name"));
		}
		boolean out = c.getAsJsonArray("pics").size() > 0 || !s(c, "details").isEmpty();
		boolean in = c.getAsJsonArray("pics_inside").size() > 0 || !s(c, "details_inside").isEmpty();
		c.addProperty("p_cartype", out && in ? "3" : in ? "2" : "1");
		c.addProperty("listtime", System.currentTimeMillis());
		return ok(num(carid) != 0 ? "修改成功" : "发布成功");
	}

	/**
	 * sellcars / resellcars (issell "1" / "0") and refreshcars (issell null) on the user's car.
	 */
	private JsonObject setCar(Req r, String issell, String msg) {
		JsonObject c = find(cars, r.oid);
		if (c == null || !s(c, "uid").equals(r.uid)) {
			return fail("车源不存在");
		}
		long now = System.currentTimeMillis();
		if ("1".equals(issell)) {
			c.addProperty("selltime", now);
		} else {
			c.addProperty("listtime", now);
		}
		if (issell != null) {
			c.addProperty("issell", issell);
		}
		return ok(msg);
	}

	private JsonObject delsellcars(Req r) {
		JsonObject c = find(cars, r.oid);
		if (c == null || !s(c, "uid").equals(r.uid)) {
			return fail("车源不存在");
		}
		cars.remove(c);
		collects.removeIf(x -> s(x, "carid").equals(r.oid));
		return ok("删除成功");
	}

	// ---- urgent buy (type 1) and sell (type 2) posts

	private JsonObject quicknesslist(Req r) {
		List<JsonObject> l = filter(urgents, x -> (r.get("type").isEmpty() || s(x, "type").equals(r.get("type")))
				&& (r.uid == null || s(x, "uid").equals(r.uid)));
		l.sort(Comparator.comparingLong((JsonObject x) -> x.get("addtime").getAsLong()).reversed());
		return paged(l, r, this::urgentItem);
	}

	private JsonObject quickness(Req r) {
		JsonObject x = find(urgents, r.get("id"));
		return x == null ? fail("信息不存在") : urgentItem(x);
	}

	private JsonObject subquickness(Req r) {
		if (user(r.uid) == null) {
			return fail("请先登录");
		}
		String id = num(r.get("carid")) != 0 ? r.get("carid") : r.get("id");
		JsonObject x;
		if (num(id) != 0) {
			x = find(urgents, id);
			if (x == null || !s(x, "uid").equals(r.uid)) {
				return fail("信息不存在");
			}
		} else {
			if (!r.get("type").equals("1") && !r.get("type").equals("2")) {
				return fail("请选择急求或急售");
			}
			x = obj("id", nextId(urgents), "uid", r.uid, "payment", "1");
			urgents.add(x);
		}
		for (String k : URGENT_TEXT) {
			if (!r.get(k).isEmpty()) {
				x.addProperty(k, r.get(k));
			}
		}
		x.addProperty("addtime", System.currentTimeMillis());
		return ok(num(id) != 0 ? "修改成功" : "发布成功");
	}

	private JsonObject delquickness(Req r) {
		JsonObject x = find(urgents, r.oid);
		if (x == null || !s(x, "uid").equals(r.uid)) {
			return fail("信息不存在");
		}
		urgents.remove(x);
		return ok("删除成功");
	}

	private JsonObject refreshquickness(Req r) {
		JsonObject x = find(urgents, r.oid);
		if (x == null || !s(x, "uid").equals(r.uid)) {
			return fail("信息不存在");
		}
		x.addProperty("addtime", System.currentTimeMillis());
		return ok("刷新成功");
	}

	// ---- consultants and teams

	private JsonObject counselorlist(Req r) {
		String kw = r.get("keywords").trim();
		List<JsonObject> l = filter(users, u -> s(u, "isagent").equals("1") && same(r, "cid", u, "cid") && same(r, "rid", u, "rid")
				&& (kw.isEmpty() || (s(u, "nicname") + s(dealerById.get(s(u, "dealerid")), "shortname")).contains(kw)));
		l.sort(Comparator.comparing((JsonObject u) -> s(u, "ischeckagent")).reversed());
		return paged(l, r, u -> {
			JsonObject o = copy(u, "id", "nicname", "ischeckagent");
			o.addProperty("logo", url(s(u, "logo")));
			o.addProperty("city", s(cityById.get(s(u, "cid")), "city_name"));
			o.addProperty("region", s(countyById.get(s(u, "rid")), "region_name"));
			o.addProperty("dealer", s(dealerById.get(s(u, "dealerid")), "shortname"));
			return o;
		});
	}

	/** The agents of the master's dealer, or null when the user is not a team master. */
	private List<JsonObject> team(Req r) {
		JsonObject m = user(r.uid);
		if (m == null || !s(m, "ismaster").equals("1") || s(m, "dealerid").equals("0")) {
			return null;
		}
		return filter(users, u -> s(u, "isagent").equals("1") && u != m && s(u, "dealerid").equals(s(m, "dealerid")));
	}

	private JsonObject teamlist(Req r) {
		List<JsonObject> team = team(r);
		if (team == null) {
			return obj("succ", "false", "msg", "您不是团队管理员", "list", new JsonArray());
		}
		return obj("succ", "true", "list", list(team, u -> obj("id", num(s(u, "id")), "nicname", s(u, "nicname"),
				"mobilephone", s(u, "mobilephone"), "logo", url(s(u, "logo")), "isbind", num(s(u, "isbind")))));
	}

	/** checkemployee binds the member (isbind 1), delemployee takes them out of the dealer. */
	private JsonObject employee(Req r, boolean bind) {
		List<JsonObject> team = team(r);
		JsonObject u = team == null ? null : find(team, r.oid);
		if (u == null) {
			return fail("该成员不在您的团队中");
		}
		u.addProperty("isbind", bind ? "1" : "-1");
		if (!bind) {
			u.addProperty("dealerid", "0");
		}
		return ok(bind ? "审核成功" : "删除成功");
	}

	// ---- tools

	private JsonObject peccancyrules(Req r) {
		JsonObject c = cityById.get(r.get("cityid"));
		if (c == null) {
			return obj("succ", "false", "msg", "该城市暂不支持违章查询", "car_head", "", "classno", "0", "engineno", "0");
		}
		return obj("succ", "true", "msg", "", "car_head", s(c, "short_name"), "classno", s(c, "classno"), "engineno", s(c, "engineno"));
	}

	/**
	 * 1004 missing fields, 5008 engine or frame number not matching the plate, 2001 records, 2000
	 * none. A well-formed query of a logged-in user goes to the history.
	 */
	private JsonObject peccancylist(Req r) {
		JsonObject c = cityById.get(r.get("cityid"));
		String hphm = r.get("hphm").trim().toUpperCase(), engine = r.get("engineno").trim(), frame = r.get("classno").trim();
		if (c == null || hphm.length() < 3 || !s(c, "engineno").equals("0") && engine.isEmpty()
				|| !s(c, "classno").equals("0") && frame.isEmpty()) {
			return obj("succ", "false", "status", "1004", "historys", new JsonArray());
		}
		if (user(r.uid) != null) {
			histories.removeIf(h -> s(h, "uid").equals(r.uid) && s(h, "hphm").equals(hphm));
			histories.add(obj("id", nextId(histories), "uid", r.uid, "cityid", s(c, "city_id"), "city", s(c, "city_name"),
					"hphm", hphm, "engineno", engine, "classno", frame));
		}
		JsonObject v = null;
		for (JsonObject x : objects(violations)) {
			if (s(x, "hphm").equals(hphm)) {
				v = x;
			}
		}
		if (v == null) {
			return obj("succ", "true", "status", "2000", "historys", new JsonArray());
		}
		if (!fits(s(c, "engineno"), s(v, "engineno"), engine) || !fits(s(c, "classno"), s(v, "classno"), frame)) {
			return obj("succ", "false", "status", "5008", "historys", new JsonArray());
		}
		JsonArray records = v.getAsJsonArray("records");
		return obj("succ", "true", "status", records.size() > 0 ? "2001" : "2000", "historys", records.deepCopy());
	}

	/** Rule "0": not asked; "-1": the whole number; "N": its last N characters. */
	private static boolean fits(String rule, String real, String given) {
		return rule.equals("0") || (rule.equals("-1") ? real.equalsIgnoreCase(given)
				: given.length() == num(rule) && real.toUpperCase().endsWith(given.toUpperCase()));
	}

	private JsonObject peccancyhistorylist(Req r) {
		List<JsonObject> l = filter(histories, h -> s(h, "uid").equals(r.uid));
		java.util.Collections.reverse(l);
		return obj("succ", user(r.uid) == null ? "false" : "true", "list",
				list(l, h -> copy(h, "id", "cityid", "city", "hphm", "engineno", "classno")));
	}

	private JsonObject delpeccancyhistory(Req r) {
		JsonObject h = find(histories, r.oid);
		if (h == null || !s(h, "uid").equals(r.uid)) {
			return fail("记录不存在");
		}
		histories.remove(h);
		return ok("删除成功");
	}

	/**
	 * Valuation from the style's new price: 10% off at once, 15% a year, 1% per 10 000 km (at most
	 * 40%).
	 */
	private JsonObject assesscar(Req r) {
		JsonObject st = styleById.get(r.get("subsubbrand"));
		JsonObject se = seriesById.get(st != null ? s(st, "series_id") : r.get("subbrand"));
		if (st == null && se != null) {
			st = objects(se.getAsJsonArray("styles")).get(0);
		}
		int months = monthsSince(r.get("ontime"));
		if (st == null || months < 0) {
			return obj("succ", "false", "status", "0", "msg", st == null ? "请选择车型" : "请选择上牌日期");
		}
		double km = dec(r.get("kilometre")), price = st.get("price").getAsDouble();
		double eval = price * 0.9 * Math.pow(0.85, months / 12.0) * (1 - Math.min(0.4, Double.isNaN(km) ? 0 : km * 0.01));
		String title = s(brandById.get(s(se, "brand_id")), "brand_name") + " " + s(se, "series_name") + " " + s(st, "styles_name");
		store("leads").add(obj("uid", user(r.uid) == null ? "" : r.uid, "name", r.get("name"), "tel", r.get("tel"),
				"cid", r.get("cid"), "styles_id", s(st, "styles_id"), "ontime", r.get("ontime"), "kilometre", r.get("kilometre"),
				"eval_price", money(eval), "time", System.currentTimeMillis()));
		return obj("succ", "true", "status", "1", "title", title, "discharge_standard", s(st, "discharge_standard"),
				"price", money(price), "eval_price", money(eval), "low_price", money(eval * 0.93), "high_price", money(eval * 1.07),
				"good_price", money(eval * 1.12), "dealer_buy_price", money(eval * 0.88), "dealer_price", money(eval * 0.91),
				"individual_price", money(eval * 0.96));
	}

	/**
	 * By cityid: the standard the city asks of cars moving in. By emission ("国4"): the cities that
	 * take it, by initial.
	 */
	private JsonObject movein(Req r) {
		if (!r.get("cityid").isEmpty()) {
			JsonObject c = cityById.get(r.get("cityid"));
			if (c == null) {
				return obj("succ", "false", "msg", "暂无该城市的迁入标准", "citylist", new JsonArray());
			}
			return obj("succ", "true", "emission", s(c, "movein"), "list", obj("emission", s(c, "movein")), "citylist", new JsonArray());
		}
		double level = dec(r.get("emission"));
		List<JsonObject> l = filter(new ArrayList<>(cityById.values()), c -> dec(s(c, "movein")) <= level);
		l.sort(Comparator.comparing((JsonObject c) -> s(c, "initial")).thenComparing(c -> num(s(c, "city_id"))));
		return obj("succ", l.isEmpty() ? "false" : "true", "citylist", list(l, this::city));
	}

	// ---- reply pieces

	private JsonObject carItem(JsonObject c) {
		JsonObject u = user(s(c, "uid"));
		return obj("id", num(s(c, "id")), "carname", s(c, "carname"), "price", s(c, "price"), "kilometre", s(c, "kilometre"),
				"regdate", s(c, "ontime"), "city", s(cityById.get(s(c, "cid")), "city_name"), "mainpic", url(mainpic(c)),
				"logo", u == null ? "" : url(s(u, "logo")), "username", s(u, "nicname"), "listtime", day(c.get("listtime").getAsLong()),
				"traprice", s(c, "traprice"), "uid", s(c, "uid"), "p_cartype", s(c, "p_cartype"));
	}

	private JsonObject urgentItem(JsonObject x) {
		JsonObject u = user(s(x, "uid"));
		JsonObject o = copy(x, "id", "type", "uid", "carname", "brand", "subbrand", "subsubbrand", "aid", "cid", "maxprice",
				"minprice", "yearsold", "price", "regdate", "teaprice", "payment", "info");
		o.addProperty("succ", "true");
		o.addProperty("username", s(u, "nicname"));
		o.addProperty("logo", u == null ? "" : url(s(u, "logo")));
		o.addProperty("tel", s(u, "mobilephone"));
		o.addProperty("addtime", day(x.get("addtime").getAsLong()));
		o.addProperty("city", s(cityById.get(s(x, "cid")), "city_name"));
		o.addProperty("buyprice", s(x, "type").equals("1") ? s(x, "minprice") + "-" + s(x, "maxprice") + "万" : "");
		return o;
	}

	private JsonObject city(JsonObject c) {
		return copy(c, "city_id", "city_name", "short_name", "initial");
	}

	private JsonObject paged(List<JsonObject> all, Req r, Function<JsonObject, JsonObject> f) {
		int page = Math.max(1, num(r.get("page")));
		List<JsonObject> part = all.subList(Math.min(all.size(), (page - 1) * pageSize), Math.min(all.size(), page * pageSize));
		return obj("succ", "true", "list", list(part, f), "page", page(all.size(), page));
	}

	private JsonObject page(int total, int page) {
		return obj("totalCount", total, "currentPage", page, "pageSize", pageSize);
	}

	// ---- look-ups and small helpers

	private boolean onSale(JsonObject c) {
		return s(c, "issell").equals("0");
	}

	/** Newest listtime first. */
	private static List<JsonObject> sorted(List<JsonObject> l) {
		l.sort(Comparator.comparingLong((JsonObject c) -> c.get("listtime").getAsLong()).reversed());
		return l;
	}

	/** True when the parameter is absent or 0, or equals the field. */
	private static boolean same(Req r, String param, JsonObject o, String field) {
		return num(r.get(param)) == 0 || String.valueOf(num(r.get(param))).equals(s(o, field));
	}

	private JsonObject option(String key, String id) {
		for (JsonObject x : objects(options.getAsJsonArray(key))) {
			if (num(id) != 0 && x.get("id").getAsInt() == num(id)) {
				return x;
			}
		}
		return null;
	}

	/** No option: anything passes; else min <= v < max. */
	private static boolean inRange(JsonObject opt, double v) {
		return opt == null || !Double.isNaN(v) && (!opt.has("min") || v >= opt.get("min").getAsDouble())
				&& (!opt.has("max") || v < opt.get("max").getAsDouble());
	}

	/** Months from a "yyyy-M" date to now, -1 when it is not such a date. */
	private static int monthsSince(String date) {
		Matcher m = MONTH.matcher(date);
		if (!m.find()) {
			return -1;
		}
		LocalDate now = LocalDate.now();
		return Math.max(0, now.getYear() * 12 + now.getMonthValue() - Integer.parseInt(m.group(1)) * 12 - Integer.parseInt(m.group(2)));
	}

	private JsonObject collect(String uid, String carid) {
		for (JsonObject x : collects) {
			if (s(x, "uid").equals(uid) && s(x, "carid").equals(carid)) {
				return x;
			}
		}
		return null;
	}

	private JsonObject user(String id) {
		return id == null ? null : find(users, id);
	}

	private JsonObject userByPhone(String phone) {
		for (JsonObject u : users) {
			if (!phone.isEmpty() && s(u, "mobilephone").equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private static JsonObject find(List<JsonObject> l, String id) {
		for (JsonObject x : l) {
			if (s(x, "id").equals(id)) {
				return x;
			}
		}
		return null;
	}

	private static List<JsonObject> filter(List<JsonObject> l, java.util.function.Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : l) {
			if (p.test(x)) {
				out.add(x);
			}
		}
		return out;
	}

	private static String nextId(List<JsonObject> l) {
		int max = 0;
		for (JsonObject x : l) {
			max = Math.max(max, num(s(x, "id")));
		}
		return String.valueOf(max + 1);
	}

	private static String mainpic(JsonObject c) {
		JsonArray p = c.getAsJsonArray("pics").size() > 0 ? c.getAsJsonArray("pics") : c.getAsJsonArray("pics_inside");
		return p.size() > 0 ? p.get(0).getAsString() : "";
	}

	/** Full URL of a stored relative path. */
	private String url(String rel) {
		return rel.isEmpty() || rel.startsWith("http") ? rel : base + rel;
	}

	private JsonArray urls(JsonArray rels) {
		JsonArray a = new JsonArray();
		rels.forEach(e -> a.add(url(e.getAsString())));
		return a;
	}

	/** Relative path of a picture; the app sends full URLs back when it cannot strip the host. */
	private static String rel(String path) {
		int i = path.indexOf("/pic/");
		return i > 0 ? path.substring(i) : path;
	}

	private static JsonArray rels(String joined) {
		JsonArray a = new JsonArray();
		for (String p : joined.split("\\|")) {
			if (!p.trim().isEmpty()) {
				a.add(rel(p.trim()));
			}
		}
		return a;
	}

	private static String idOr(String v, String other) {
		return num(v) != 0 ? v : other;
	}

	private static String day(long millis) {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	static String hash(String password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text of a token made by the app's DesUtil, or null. */
	static String decrypt(String token) {
		try {
			byte[] key = Arrays.copyOf(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), 8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
			return new String(c.doFinal(Base64.getDecoder().decode(token.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static JsonElement read(File dir, String name) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in);
		}
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		a.forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	private static JsonArray list(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
		JsonArray a = new JsonArray();
		l.forEach(x -> a.add(f.apply(x)));
		return a;
	}

	private static JsonArray array(String... values) {
		JsonArray a = new JsonArray();
		for (String v : values) {
			a.add(v);
		}
		return a;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The first number in the text (10.8, "1.6L", "2.0T"), NaN when there is none ("面谈"). */
	private static double dec(String v) {
		Matcher m = NUMBER.matcher(v);
		return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.addProperty(k, s(from, k));
		}
		return o;
	}

	/** An object from key, value pairs: JSON elements as they are, numbers as numbers, the rest as text. */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else {
				o.addProperty((String) kv[i], v == null ? "" : v.toString());
			}
		}
		return o;
	}

	private static JsonObject ok(String msg) {
		return obj("succ", "true", "msg", msg);
	}

	private static JsonObject fail(String msg) {
		return obj("succ", "false", "msg", msg);
	}
}
