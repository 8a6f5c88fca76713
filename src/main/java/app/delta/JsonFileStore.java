/*
 * Loads and saves TableSchema objects as JSON text files under a base directory, one file per
 * schema id. load reads the whole file line by line into one string, parses it into a JSONObject
 * and hands that to TableSchema.parse. save writes the toJson output as raw bytes.
 */
package app.delta;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * JSON数据访问类
 */
public class JsonFileStore {
	private String baseDir;

	public JsonFileStore(String dir) {
		this.baseDir = dir;
	}

	private JSONObject readJson(String path) {
		try (FileInputStream in = new FileInputStream(path);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			String line=null;
			String json = "";
			while ((line = reader.readLine()) != null)
				json += line;
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any read or parse failure is printed and yields null, which load still passes to parse.
		return null;
	}

	public TableSchema load(String schemId) {
		JSONObject json = readJson(this.baseDir + "/" + schemId);
		TableSchema v = new TableSchema();
		v.parse(json);
		return v;
	}

	public void save(TableSchema schema) {
		// A null schema is ignored and nothing is written.
		if (schema == null)
			return;
		String path = this.baseDir + schema.getId();
		try {
			byte[] data = schema.toJson().toString().getBytes();
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write(data);
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
