/*
 * Parser for responses whose body is ignored; parse always returns null.
 */
package com.dalroren.game.net;

import org.json.JSONArray;
import org.json.JSONException;

public class EmptyParser extends BaseParser<Void> {

	@Override
	public Void parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
