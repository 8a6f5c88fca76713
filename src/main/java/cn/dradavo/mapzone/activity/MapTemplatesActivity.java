/*
 * Lists the map templates bundled in the assets folder "dttemplates". On creation it lists the
 * file names there and gives them to a background task, which reads and parses each one into a
 * TemplateConfig. When every file parses, the results feed a ChoiceListAdapter on the template
 * list, and the detail list is handed to that adapter. The confirm menu button hands the chosen
 * template to CreateMapActivity, returns result code 12 with the "maptemplate" extra set to true and
 * closes the screen.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.ChoiceListAdapter;
import maptemplate.TemplateConfig;
import app.util.Logger;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapTemplatesActivity extends MzTitleBarActivity {

	private ListView templateListView;
	private ListView templateDetailListView;

	private ChoiceListAdapter templateAdapter;

	private JSONObject readTemplateJson(String strFileName)
			throws JSONException, IOException {
		// The lines are joined with no separator, and then all tabs are removed before
		// parsing, including tabs inside JSON string values.
		String s = "";
		InputStream input = getResources().getAssets().open(strFileName);
		try {
			InputStreamReader inputReader = new InputStreamReader(input);
			BufferedReader buffReader = new BufferedReader(inputReader);
			StringBuffer sb = new StringBuffer();
			for (String line = ""; (line = buffReader.readLine()) != null;) {
				sb.append(line);
			}
			s = sb.toString();
		} finally {
			input.close();
		}
		s = s.replaceAll("\t", "");
		return new JSONObject(s);
	}

	private void bindViews() {
		templateListView = (ListView) this.findViewById(R.id.maptemplate_list);
		templateDetailListView = (ListView) this.findViewById(R.id.maptemplate_detail_list);
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_maptemplate_main);
		setTitle("工程模板");
		setActionInfo("工程模板");
		this.addMenuButton("确定", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				Intent ret = new Intent();
				CreateMapActivity.mapCreateParams = templateAdapter.getSelectedItem();
				ret.putExtra("maptemplate", true);
				MapTemplatesActivity.this.setResult(12, ret);
				MapTemplatesActivity.this.finish();
			}
		});

		bindViews();
		Logger.log("MapTemplatesActivity，工程模板");
		try {
			String[] templates = this.getResources().getAssets().list("dttemplates");
			// The asset names become the task's varargs parameters and are read off the main
			// thread.
			new TemplateLoadTask().execute(templates);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}


	@Override
	protected boolean keycodeBack() {
		// Returning false leaves the back key unhandled by this method.
		return false;
	}

	private class TemplateLoadTask extends AsyncTask<String, Void, List<TemplateConfig>> {

		@Override
		protected List<TemplateConfig> doInBackground(String... params) {
			List<TemplateConfig> data = new ArrayList<TemplateConfig>();
			// A single unreadable or malformed file turns the whole result into null, so no
			// template is shown at all.
			try {
				for (String s : params) {
					TemplateConfig config = new TemplateConfig();
					// The names from list() are relative to the folder, so the folder prefix is
					// added back before opening.
					config.parseTemplate(readTemplateJson("dttemplates/" + s));
					data.add(config);
				}
			} catch (JSONException e) {
				Log.e("MapTemplatesActivity", "JSONException:" + e.getMessage());
				data = null;
			} catch (IOException e) {
				Log.e("MapTemplatesActivity", "JSONException:" + e.getMessage());
				data = null;
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<TemplateConfig> result) {
			super.onPostExecute(result);
			// A null result means a read or parse failed, and the lists then stay empty.
			if (result != null) {
				templateAdapter = new ChoiceListAdapter(MapTemplatesActivity.this, result);
				templateListView.setAdapter(templateAdapter);
				templateAdapter.bindListView(templateDetailListView);
			}
		}

	}
}
