/*
 * Stand-in for the clinic server's care plans (part of ClinicServer): the follow-up guidelines the patient is
 * enrolled in, each with the count of its events still to do, the events of one plan filtered by the
 * kinds of link asked for, and the doctors' suggestions by plan. Seeded from the "carePlans" part of clinic-data.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class CarePlans {

    private final JsonArray guideLines;
    private final JsonArray events;
    private final JsonObject suggestions;

    CarePlans(JsonObject data) {
        guideLines = data.getAsJsonArray("guideLines").deepCopy();
        events = data.getAsJsonArray("events");
        suggestions = data.getAsJsonObject("suggestions");
        for (JsonElement guideLine : guideLines) {
            int toDo = 0;
            for (JsonElement event : events(str(guideLine, "UserApplyId"), null)) {
                toDo += "1".equals(str(event, "ActionStatus")) ? 1 : 0;
            }
            guideLine.getAsJsonObject().addProperty("UserEventCount", toDo);
        }
    }

    /** The Data for a care plan path, or null when the path is not one of these. */
    JsonElement answer(String key, Map<String, String> params) {
        switch (key) {
            case "GET /api/userapply/getuserguideline":
                return guideLines;
            case "GET /api/dotreatment/getsimplelist": {
                String linkUrls = ClinicServer.param(params, "linkUrls");
                return events(ClinicServer.param(params, "applyID"), linkUrls == null || linkUrls.isEmpty() ? null : Arrays.asList(linkUrls.split(",")));
            }
            case "GET /api/guideline/getdoctorsuggest": {
                JsonElement suggestion = suggestions.get(String.valueOf(ClinicServer.param(params, "applyId")));
                if (suggestion == null) {
                    throw new IllegalArgumentException("暂无医生建议");
                }
                return suggestion;
            }
            default:
                return null;
        }
    }

    /** A plan's events of the given link kinds (all kinds for null). */
    private JsonArray events(String applyId, List<String> linkUrls) {
        JsonArray found = new JsonArray();
        for (JsonElement event : events) {
            if (str(event, "UserApplyId").equals(applyId) && (linkUrls == null || linkUrls.contains(str(event, "LinkUrl")))) {
                found.add(event);
            }
        }
        return found;
    }

    private static String str(JsonElement json, String name) {
        JsonElement value = json.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
