package com.dordatia.toolkit.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;

import org.bukkit.Location;

public class GsonUtils {

	/**
	 * Returns a pretty-printing Gson. A Location is written and read as its x, y and z alone, as its
	 * World is no data; a Location read back has no World.
	 */
	public static Gson getPrettyGson() {
		// A new Gson is built on every call.
		return new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(Location.class, (JsonSerializer<Location>) (loc, type, context) -> {
					JsonObject json = new JsonObject();
					json.addProperty("x", loc.getX());
					json.addProperty("y", loc.getY());
					json.addProperty("z", loc.getZ());
					return json;
				})
				.registerTypeAdapter(Location.class, (JsonDeserializer<Location>) (json, type, context) -> {
					JsonObject xyz = json.getAsJsonObject();
					// x, y and z must all be present: a missing one gives null from get, and
					// getAsDouble on null throws.
					return new Location(null, xyz.get("x").getAsDouble(), xyz.get("y").getAsDouble(), xyz.get("z").getAsDouble());
				}).create();
	}
}
