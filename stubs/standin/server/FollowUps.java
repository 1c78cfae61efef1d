/*
 * Stand-in for the clinic server's follow-up questionnaires (part of ClinicServer): the papers and the
 * patient's results from clinic-data.json; POST /Api/UserQA keeps a result's answers and scores them
 * from the options chosen, and the paper, record, result and alarm paths read back what was kept.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FollowUps {

    private final Map<String, JsonObject> papers = new HashMap<>();
    private final Map<String, JsonObject> results = new LinkedHashMap<>();
    private final JsonArray alarms;

    FollowUps(JsonObject data, JsonArray alarms) {
        for (JsonElement paper : data.getAsJsonArray("papers")) {
            papers.put(str(paper.getAsJsonObject(), "TestpaperID"), paper.getAsJsonObject());
        }
        for (JsonElement result : data.getAsJsonArray("results")) {
            results.put(str(result.getAsJsonObject(), "ResultID"), result.getAsJsonObject().deepCopy());
        }
        this.alarms = alarms;
    }

    /** The Data for one of the follow-up paths, or null when the result or alarm asked for is unknown. */
    synchronized JsonElement answer(String key, Map<String, String> params, JsonObject body) {
        switch (key) {
            case "POST /api/userqa":
                return submit(body.getAsJsonObject("Data"));
            case "GET /api/userqa/getresult":
                return summary(ClinicServer.param(params, "resultID"));
            case "GET /api/alarm":
                for (JsonElement alarm : alarms) {
                    if (str(alarm.getAsJsonObject(), "ID").equals(ClinicServer.param(params, "alarmID"))) {
                        JsonObject found = alarm.getAsJsonObject().deepCopy();
                        found.add("TestPaperResult", summary(str(found, "EntityID")));
                        return found;
                    }
                }
                return null;
            default:
                String resultId = ClinicServer.param(params, "resultId");
                return resultId != null ? paper(resultId) : records(ClinicServer.param(params, "keyword"),
                        Integer.parseInt(ClinicServer.param(params, "pageIndex")), Integer.parseInt(ClinicServer.param(params, "pageSize")));
        }
    }

    /** The name of the paper a result answers. */
    synchronized String paperName(String resultId) {
        return str(summary(resultId), "TestPaperName");
    }

    /** The paper of a result with the ids of this result, and what was answered marked (Selected, AnswerInput). */
    private JsonObject paper(String resultId) {
        JsonObject result = results.get(resultId);
        if (result == null) {
            return null;
        }
        JsonObject paper = papers.get(str(result, "TestpaperID")).deepCopy();
        paper.remove("Levels");
        for (String name : new String[]{"ResultID", "TestStatus", "TestDate", "TestScore", "TestResult"}) {
            paper.add(name, result.get(name));
        }
        List<String> chosen = strings(result.getAsJsonArray("Chosen"));
        JsonObject texts = result.has("Texts") ? result.getAsJsonObject("Texts") : new JsonObject();
        for (JsonObject chapter : each(paper, "ChapterList")) {
            chapter.addProperty("ResultID", resultId);
            for (JsonObject item : each(chapter, "ItemList")) {
                item.addProperty("ResultID", resultId);
                item.addProperty("ChapterID", str(chapter, "ChapterID"));
                for (JsonObject option : each(item, "OptionList")) {
                    option.addProperty("AnswerID", resultId + "-" + str(option, "OptionID"));
                    option.addProperty("ResultID", resultId);
                    option.addProperty("Selected", chosen.contains(str(option, "OptionID")));
                    option.add("AnswerInput", texts.get(str(item, "ItemID")));
                }
            }
        }
        return paper;
    }

    /** Keeps the answers sent for a result (an option's AnswerID, or a free-text item's ItemID with its content) and scores them. */
    private JsonObject submit(JsonObject data) {
        String resultId = str(data, "ResultId");
        JsonObject paper = resultId == null ? null : paper(resultId);
        if (paper == null) {
            return null;
        }
        Map<String, String> sent = new HashMap<>();
        for (JsonObject answer : each(data, "ItemList")) {
            sent.put(str(answer, "id"), str(answer, "content"));
        }
        JsonArray chosen = new JsonArray();
        JsonObject texts = new JsonObject();
        for (JsonObject chapter : each(paper, "ChapterList")) {
            for (JsonObject item : each(chapter, "ItemList")) {
                if (item.get("ItemType").getAsInt() == 2) {
                    if (sent.get(str(item, "ItemID")) != null) {
                        texts.addProperty(str(item, "ItemID"), sent.get(str(item, "ItemID")));
                    }
                    continue;
                }
                for (JsonObject option : each(item, "OptionList")) {
                    if (sent.containsKey(str(option, "AnswerID"))) {
                        chosen.add(str(option, "OptionID"));
                    }
                }
            }
        }
        JsonObject result = results.get(resultId);
        result.add("Chosen", chosen);
        result.add("Texts", texts);
        result.addProperty("TestStatus", 1);
        result.addProperty("TestDate", String.valueOf(str(data, "Date")).replace(' ', 'T'));
        JsonObject summary = summary(resultId);
        JsonObject back = new JsonObject();
        back.add("Score", summary.get("TestScore"));
        back.add("Msg", summary.get("TestResult"));
        return back;
    }

    /** A result's score (the sum of the scores of the options chosen) and the evaluation of its band. */
    private JsonObject summary(String resultId) {
        JsonObject result = resultId == null ? null : results.get(resultId);
        if (result == null) {
            return null;
        }
        JsonObject paper = papers.get(str(result, "TestpaperID"));
        List<String> chosen = strings(result.getAsJsonArray("Chosen"));
        int score = 0;
        for (JsonObject chapter : each(paper, "ChapterList")) {
            for (JsonObject item : each(chapter, "ItemList")) {
                for (JsonObject option : each(item, "OptionList")) {
                    if (chosen.contains(str(option, "OptionID"))) {
                        score += option.get("OptionScore").getAsInt();
                    }
                }
            }
        }
        String evaluation = "";
        for (JsonObject level : each(paper, "Levels")) {
            if (score >= level.get("MinScore").getAsInt()) {
                evaluation = str(level, "Result");
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("ResultID", resultId);
        summary.addProperty("TestPaperName", str(paper, "TestPaperName"));
        summary.addProperty("TestScore", String.valueOf(score));
        summary.addProperty("TestResult", evaluation);
        return summary;
    }

    /** The answered results whose disease or paper name holds the keyword, newest first; pages count from 0. */
    private JsonArray records(String keyword, int pageIndex, int pageSize) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject result : results.values()) {
            JsonObject paper = papers.get(str(result, "TestpaperID"));
            if (result.get("TestStatus").getAsInt() == 1 && (keyword == null
                    || str(paper, "DiseaseName").contains(keyword) || str(paper, "TestPaperName").contains(keyword))) {
                done.add(result);
            }
        }
        done.sort((a, b) -> str(b, "TestDate").compareTo(str(a, "TestDate")));
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min((pageIndex + 1) * pageSize, done.size()); i++) {
            JsonObject result = done.get(i);
            JsonObject paper = papers.get(str(result, "TestpaperID"));
            JsonObject record = summary(str(result, "ResultID"));
            for (String name : new String[]{"TestpaperID", "TestPaperCode", "TestPaperDescription", "DiseaseCode", "DiseaseName", "TotolScore"}) {
                record.add(name.equals("TotolScore") ? "TotalScore" : name, paper.get(name));
            }
            record.addProperty("TestDate", str(result, "TestDate"));
            record.addProperty("TestStatus", "1");
            page.add(record);
        }
        return page;
    }

    private static List<JsonObject> each(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (parent.has(name)) {
            for (JsonElement element : parent.getAsJsonArray(name)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
