package com.draririo.start;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads the list at total_Data.addd in the background, then opens the home screen. When the list
 * can't be read the home screen opens all the same, without it.
 */
public class total_StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LoadAdds().execute();
	}

	class LoadAdds extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				total_Data.setAdds(readAdds());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivity(new Intent(total_StartActivity.this, total_One_Activity.class));
			finish();
		}
	}

	/**
	 * Each element under the root is one app; each of its child elements, such as appname, image
	 * and link, becomes a key of that app's map.
	 */
	private static ArrayList<HashMap<String, String>> readAdds() throws Exception {
		ArrayList<HashMap<String, String>> adds = new ArrayList<HashMap<String, String>>();
		InputStream in = new URL(total_Data.addd).openStream();
		try {
			NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getChildNodes();
			for (int i = 0; i < apps.getLength(); i++) {
				if (apps.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				HashMap<String, String> app = new HashMap<String, String>();
				NodeList fields = apps.item(i).getChildNodes();
				for (int j = 0; j < fields.getLength(); j++) {
					if (fields.item(j).getNodeType() == Node.ELEMENT_NODE) {
						app.put(((Element) fields.item(j)).getTagName(), fields.item(j).getTextContent().trim());
					}
				}
				adds.add(app);
			}
		} finally {
			in.close();
		}
		return adds;
	}
}
