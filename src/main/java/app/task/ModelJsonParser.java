/*
 * Adapts already parsed data to the JsonParser2 contract: parse ignores the JSON it is given and
 * returns the model held in data.
 */
package app.task;

import liveListStore.ParsedData;

import json.JsonModel;
import json.JsonParser2;

import org.json.JSONObject;

public final class ModelJsonParser extends JsonParser2 {

    public final ParsedData data;

    public ModelJsonParser(ParsedData parsedData) {
        super(null);
        this.data = parsedData;
    }

    @Override
    public final JsonModel parse(JSONObject json) {
        return this.data.model;
    }
}
