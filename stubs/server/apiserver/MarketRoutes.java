/* Stand-in API server (see ApiServer): the H5 app market, its module zips and pictures. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MarketRoutes {

	/** Keys of a module as the app's lists read them (AppManager.strToList). */
	private static final String[] LIST_KEYS = {"module_id", "module_name", "module_version", "module_url", "module_type", "img_url", "link_url", "is_show"};

	static void register(ApiServer s) {
		File dir = new File(ApiServer.dataFile().getAbsoluteFile().getParentFile(), "market");
		s.open("/v1/public/homePageApplication", call -> list(s, true));
		s.open("/v1/public/moreApplication", call -> list(s, false));
		s.open("/v1/public/applicationDetail", call -> {
			JsonObject m = module(s, call.param("module_id"));
			if (m == null) {
				return new ApiServer.Answer("0002", "应用不存在", null);
			}
			JsonObject d = new JsonObject();
			for (String k : new String[] {"img_url", "module_name", "module_version", "version_des", "module_des", "create_time", "img_group"}) {
				d.addProperty(k, text(s, m, k));
			}
			String url = text(s, m, "module_url");
			File folder = new File(dir, url.substring(url.lastIndexOf('/') + 1).replace(".zip", ""));
			d.addProperty("module_size", folder.isDirectory() ? String.format(Locale.US, "%.1fKB", zip(folder).length / 1024f) : "");
			return d;
		});
		s.open("/market/icon.png", call -> new ApiServer.Raw("image/png", Files.readAllBytes(new File(dir, "icon.png").toPath())));
		s.open("/market/shot.png", call -> new ApiServer.Raw("image/png", Files.readAllBytes(new File(dir, "shot.png").toPath())));
		// each folder is one module: <Name>.zip unpacks to <Name>/...
		File[] folders = dir.listFiles(File::isDirectory);
		for (File folder : folders == null ? new File[0] : folders) {
			s.open("/market/" + folder.getName() + ".zip", call -> new ApiServer.Raw("application/zip", zip(folder)));
		}
	}

	private static JsonArray list(ApiServer s, boolean homeOnly) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.store.getAsJsonArray("market_modules")) {
			JsonObject m = e.getAsJsonObject();
			if (homeOnly && !m.get("home").getAsBoolean()) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String k : LIST_KEYS) {
				o.addProperty(k, text(s, m, k));
			}
			out.add(o);
		}
		return out;
	}

	private static JsonObject module(ApiServer s, String id) {
		return ApiServer.find(s.store.getAsJsonArray("market_modules"), "module_id", id);
	}

	/** A field, with {base} pointing at this server. */
	private static String text(ApiServer s, JsonObject m, String key) {
		return m.get(key).getAsString().replace("{base}", s.baseUrl());
	}

	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			add(zip, folder, folder.getName() + "/");
		}
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				add(zip, f, prefix + f.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
	}
}
