/*
 * Base type that turns a JSON array response into a typed result T; parse may throw JSONException.
 */
package com.dalroren.game.net;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseParser<T> {

	public abstract T parse(JSONArray jsonArray) throws JSONException;
}
