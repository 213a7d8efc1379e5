/*
 * Holds a shared list of string-map entries in a static field; getAdds returns null until setAdds
 * stores one, and setAdds keeps the caller's list object itself.
 */
package com.draririo.start;

import java.util.ArrayList;
import java.util.HashMap;

public class total_Data {

	public static String addd="http://ads.example/apps.xml";
	
	private static ArrayList<HashMap<String, String>> adds;

	public static ArrayList<HashMap<String, String>> getAdds() {
		return adds;
	}

	public static void setAdds(ArrayList<HashMap<String, String>> adds) {
		total_Data.adds = adds;
	}

}
