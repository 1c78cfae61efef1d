/*
 * Stand-in for the clinic server's patient records (part of ClinicServer): the disease dictionary and the
 * main disease, symptom feedback, uploaded files (multipart, served back under /uploads/, as are the pictures
 * that the whole seed names /uploads/seed-...) and the cases, examinations, alarms and events they belong to;
 * the archive timeline, the attachment batches, the doctors' remarks on files and their logs, and the
 * examination trend chart page; the events of the home tab's list (marked read when opened; a closed event
 * leaves the list). Seeded from the "records" part of clinic-data.json; what the app sends is kept in memory:
 * a record the patient adds (an upload for no form), a symptom feedback and an answered questionnaire join the
 * archive.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Records {

    private static final String[] LEVELS = {"无", "轻微", "中等", "严重"};

    private final JsonArray diseases;
    private final JsonArray inspections;
    private final JsonArray reUploads;
    private final JsonArray alarms;
    /** The archive timeline, newest first, each RecordDate made from its day offset (DaysAgo) and Time. */
    private final List<JsonObject> archive = new ArrayList<>();
    private JsonArray attachments;
    private final JsonArray trend;
    private final JsonArray remarks;
    private final Set<String> closedEvents = new HashSet<>();
    /** The patient's events (DoTreatment), newest first. */
    private final List<JsonObject> treatments = new ArrayList<>();
    /** Symptom feedback, newest first, each with its "Records" (one per symptom). */
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Case files by form (event) id, as the patient handed them in. */
    private final Map<String, JsonArray> caseFiles = new LinkedHashMap<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String baseUrl;

    /** data is the whole seed: its pictures are served from here, its "records" kept. */
    Records(JsonObject data, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        servePictures(data);
        data = data.getAsJsonObject("records");
        diseases = data.getAsJsonArray("diseases");
        inspections = data.getAsJsonArray("inspections");
        for (JsonElement entry : data.getAsJsonArray("symptomFeedback")) {
            feedback.add(entry.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("caseFiles").entrySet()) {
            caseFiles.put(entry.getKey(), entry.getValue().getAsJsonArray().deepCopy());
        }
        reUploads = data.getAsJsonArray("reUploads");
        alarms = data.getAsJsonArray("alarms");
        for (JsonElement element : data.getAsJsonArray("archive")) {
            JsonObject record = element.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -record.remove("DaysAgo").getAsInt());
            record.addProperty("RecordDate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "T" + record.remove("Time").getAsString());
            archive.add(record);
        }
        attachments = data.getAsJsonArray("attachments");
        trend = data.getAsJsonArray("examineTrend");
        remarks = data.getAsJsonArray("remarks");
        for (JsonElement event : data.getAsJsonArray("treatments")) {
            treatments.add(event.getAsJsonObject());
        }
    }

    /** Pictures named /uploads/seed-... in the seed data are served from here: a small plain picture each. */
    private void servePictures(JsonElement json) throws IOException {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, served(array.get(i)));
            }
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                entry.setValue(served(entry.getValue()));
            }
        }
    }

    /** A seed value: a picture's name as its address here (the picture made now), anything else with its pictures served. */
    private JsonElement served(JsonElement json) throws IOException {
        String value = json.isJsonPrimitive() ? json.getAsString() : "";
        if (!value.startsWith("/uploads/seed-")) {
            servePictures(json);
            return json;
        }
        BufferedImage picture = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = picture.getGraphics();
        graphics.setColor(new Color((value.hashCode() & 0x7f7f7f) | 0x303030));
        graphics.fillRect(0, 0, 120, 160);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        files.put(value.substring("/uploads/".length()), png.toByteArray());
        return new JsonPrimitive(baseUrl + value);
    }

    /** The events closed so far. */
    public synchronized Set<String> closedEvents() {
        return new HashSet<>(closedEvents);
    }

    /** The files uploaded so far (Upload entries), oldest first. */
    public synchronized List<JsonObject> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The bytes of an uploaded file, by the name in its FilePath. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /**
     * The Data for one of the records paths; an IllegalArgumentException carries the message of a refusal.
     * user is the signed-in patient (null when the request has no session).
     */
    synchronized JsonElement answer(String key, Map<String, String> params, JsonObject body, byte[] raw,
                                    String contentType, JsonObject user) {
        switch (key) {
            case "GET /common/getdiseaseinfo": {
                String kwd = ClinicServer.param(params, "kwd");
                JsonArray found = new JsonArray();
                for (JsonElement disease : diseases) {
                    if (kwd == null || str(disease, "Name").contains(kwd) || str(disease, "Code").equalsIgnoreCase(kwd)) {
                        found.add(disease);
                    }
                }
                return found;
            }
            case "GET /api/userinfo/setuserdisease":
                return setDisease(user, ClinicServer.param(params, "diseaseName"), ClinicServer.param(params, "diseaseCode"));
            case "GET /api/symptom/getsymptom":
                return feedbackPage(Integer.parseInt(ClinicServer.param(params, "pageIndex")),
                        Integer.parseInt(ClinicServer.param(params, "pageSize")));
            case "GET /api/symptom/getsymptomrecords":
                for (JsonObject entry : feedback) {
                    if (str(entry, "SymptomID").equals(ClinicServer.param(params, "Id"))) {
                        return entry.get("Records");
                    }
                }
                throw new IllegalArgumentException("反馈记录不存在");
            case "POST /api/symptom/post":
                return addFeedback(body);
            case "POST /api/userupload/post": {
                JsonArray stored = upload(raw, contentType, new HashMap<String, String>());
                if (str(stored.get(0), "FormId").isEmpty()) {
                    addRecord(stored);
                }
                return stored;
            }
            case "POST /api/kindupload/uploadmultipartfile": {
                // Community pictures: kept and served as the other uploads, answered by their addresses
                JsonArray paths = new JsonArray();
                for (JsonElement upload : upload(raw, contentType, new HashMap<String, String>())) {
                    paths.add(str(upload, "FilePath"));
                }
                return paths;
            }
            case "GET /api/userrecordremark/getlist": {
                // The doctors' remarks on one of the patient's files
                JsonArray found = new JsonArray();
                for (JsonElement remark : remarks) {
                    if (String.valueOf(str(remark, "FileID")).equals(ClinicServer.param(params, "fileID"))
                            && str(remark, "UserID").equals(ClinicServer.param(params, "userId"))) {
                        found.add(remark);
                    }
                }
                return found;
            }
            case "GET /api/userrecordremark/get":
                // A doctor's log entry of the archive
                for (JsonElement remark : remarks) {
                    if (String.valueOf(str(remark, "TrackingID")).equals(ClinicServer.param(params, "trackingID"))) {
                        return remark;
                    }
                }
                throw new IllegalArgumentException("医生日志不存在");
            case "GET /api/medicalrecord/getdetail":
                return archive(Integer.parseInt(ClinicServer.param(params, "type")),
                        ClinicServer.param(params, "dtStart"), ClinicServer.param(params, "dtEnd"));
            case "GET /api/patientfile/getattachment":
                return attachments;
            case "GET /api/patientfile/getattachfile": {
                JsonArray found = caseFiles.get(String.valueOf(ClinicServer.param(params, "formId")));
                return found == null ? new JsonArray() : found;
            }
            case "POST /api/viewupload":
                return handIn(body);
            case "GET /api/inspect/getfollowupproduct":
                return inspection(ClinicServer.param(params, "eventId"));
            case "GET /api/upload/getreuploadinfo":
                for (JsonElement reUpload : reUploads) {
                    if (str(reUpload, "UserUploadId").equals(ClinicServer.param(params, "userUploadId"))) {
                        return reUpload;
                    }
                }
                throw new IllegalArgumentException("上传记录不存在");
            case "POST /api/dotreatment/closeevent": {
                String id = ClinicServer.param(params, "id");
                if (id == null || id.isEmpty()) {
                    throw new IllegalArgumentException("事件不存在");
                }
                closedEvents.add(id);
                return new JsonPrimitive(true);
            }
            case "GET /api/dotreatment": {
                // The events not closed
                JsonArray open = new JsonArray();
                for (JsonObject event : treatments) {
                    if (!closedEvents.contains(str(event, "EventID"))) {
                        open.add(event);
                    }
                }
                return open;
            }
            case "GET /api/dotreatment/changeisread":
                for (JsonObject event : treatments) {
                    if (str(event, "EventID").equals(ClinicServer.param(params, "eventId"))) {
                        event.addProperty("IsRead", 1);
                        return new JsonPrimitive(true);
                    }
                }
                throw new IllegalArgumentException("事件不存在");
            default:
                throw new IllegalArgumentException("接口不存在: " + key);
        }
    }

    /** An alarm of the archive, with its pictures, or null when it is not one of these. */
    public synchronized JsonElement alarm(String id) {
        for (JsonElement alarm : alarms) {
            if (str(alarm, "ID").equals(id)) {
                return alarm;
            }
        }
        return null;
    }

    /** Puts a record of a type first in the archive, dated now (in place of an earlier one with that id). */
    synchronized JsonObject addToArchive(int type, String recordId, String description) {
        archive.removeIf(record -> recordId.equals(str(record, "RecordID")));
        JsonObject record = new JsonObject();
        record.addProperty("RecordID", recordId);
        record.addProperty("RecordType", type);
        record.addProperty("CheckStatus", type == 1 ? 0 : 1);
        record.addProperty("RecordDescription", description);
        record.addProperty("RecordImgUrl", "");
        record.addProperty("RecordDate", now());
        archive.add(0, record);
        return record;
    }

    /**
     * A record the patient adds (files uploaded for no form): a new batch, waiting for review, first in the
     * attachments and the archive, its files listed as the batch's.
     */
    private void addRecord(JsonArray stored) {
        String eventId = "EV" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonArray files = new JsonArray();
        for (JsonElement element : stored) {
            JsonObject upload = element.getAsJsonObject();
            upload.addProperty("FormId", eventId);
            JsonObject file = upload.deepCopy();
            file.addProperty("RecordName", "待审核");
            file.addProperty("RecordRemark", "");
            files.add(file);
        }
        caseFiles.put(eventId, files);
        JsonObject batch = new JsonObject();
        batch.addProperty("EventID", eventId);
        batch.addProperty("ActionInfo", "病历资料");
        batch.addProperty("RecordStatus", "0");
        batch.addProperty("RecordName", "待审核");
        batch.addProperty("CreateTime", now());
        batch.addProperty("ModelCode", "UserUpload");
        batch.addProperty("ModelName", "用户上传");
        JsonArray newest = new JsonArray();
        newest.add(batch);
        newest.addAll(attachments);
        attachments = newest;
        addToArchive(1, eventId, "病历资料").addProperty("RecordImgUrl", str(stored.get(0), "FilePath"));
    }

    /** The archive records of a type (-1: every type) dated from start to end (yyyy-MM-dd, both days included). */
    private JsonArray archive(int type, String start, String end) {
        JsonArray found = new JsonArray();
        for (JsonObject record : archive) {
            String day = str(record, "RecordDate").substring(0, 10);
            if ((type == -1 || record.get("RecordType").getAsInt() == type)
                    && day.compareTo(String.valueOf(start)) >= 0 && day.compareTo(String.valueOf(end)) <= 0) {
                found.add(record);
            }
        }
        return found;
    }

    /** The examination trend page: each item's values by date, for the patient's own chart only. */
    String chart(boolean ownChart) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>检查指标趋势</title></head><body>");
        if (!ownChart) {
            return html.append("<p>暂无检查数据</p></body></html>").toString();
        }
        for (JsonElement item : trend) {
            html.append("<h3>").append(str(item, "Item")).append(" (").append(str(item, "Unit")).append(")</h3><table>");
            for (JsonElement value : item.getAsJsonObject().getAsJsonArray("Values")) {
                html.append("<tr><td>").append(value.getAsJsonArray().get(0).getAsString())
                        .append("</td><td>").append(value.getAsJsonArray().get(1).getAsString()).append("</td></tr>");
            }
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }

    /** Sets the signed-in patient's main disease, which must be one of the dictionary's. */
    private JsonElement setDisease(JsonObject user, String name, String code) {
        if (user == null) {
            throw new IllegalArgumentException("请先登录");
        }
        for (JsonElement disease : diseases) {
            if (str(disease, "Name").equals(name) && str(disease, "Code").equals(code)) {
                user.addProperty("DiseaseName", name);
                user.addProperty("DiseaseCode", code);
                return null;
            }
        }
        throw new IllegalArgumentException("疾病不存在");
    }

    /** One page of the feedback list; this path counts its pages from 0. */
    private JsonArray feedbackPage(int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min((pageIndex + 1) * pageSize, feedback.size()); i++) {
            JsonObject entry = feedback.get(i).deepCopy();
            entry.remove("Records");
            page.add(entry);
        }
        return page;
    }

    /** Keeps a feedback: each symptom with its level ("0" to "3", or "" when none was chosen). */
    private JsonElement addFeedback(JsonObject body) {
        JsonArray symptoms = body.has("Data") && body.get("Data").isJsonArray() ? body.getAsJsonArray("Data") : new JsonArray();
        if (symptoms.size() == 0) {
            throw new IllegalArgumentException("请选择症状");
        }
        StringBuilder summary = new StringBuilder();
        JsonArray records = new JsonArray();
        String id = UUID.randomUUID().toString();
        for (JsonElement element : symptoms) {
            JsonObject symptom = element.getAsJsonObject();
            String name = str(symptom, "SymptomName");
            String level = str(symptom, "SymptomLevel");
            if (name == null || name.isEmpty() || !(level == null || level.matches("[0-3]?"))) {
                throw new IllegalArgumentException("症状或等级有误");
            }
            if (level != null && !level.isEmpty() && !level.equals("0")) {
                summary.append(summary.length() == 0 ? "" : "、").append(name).append("(").append(LEVELS[Integer.parseInt(level)]).append(")");
            }
            JsonObject record = symptom.deepCopy();
            record.addProperty("SymptomID", id);
            records.add(record);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("SymptomID", id);
        entry.addProperty("SymptomDate", str(body, "ID"));
        entry.addProperty("SymptomName", summary.length() == 0 ? "无不适" : summary.toString());
        entry.add("Records", records);
        feedback.add(0, entry);
        addToArchive(0, id, str(entry, "SymptomName"));
        return null;
    }

    /** Keeps the files of a multipart upload; answers an Upload entry for each, and puts the other fields (lower case) in fields. */
    synchronized JsonArray upload(byte[] raw, String contentType, Map<String, String> fields) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!boundary.find()) {
            throw new IllegalArgumentException("请用表单上传文件");
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        List<String[]> fileParts = new ArrayList<>();
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                fileParts.add(new String[]{name.group(1), fileName.group(1), content});
            } else {
                fields.put(name.group(1).toLowerCase(), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (fileParts.isEmpty()) {
            throw new IllegalArgumentException("没有要上传的文件");
        }
        JsonArray answer = new JsonArray();
        for (String[] part : fileParts) {
            if (part[2].isEmpty()) {
                throw new IllegalArgumentException("文件是空的: " + part[1]);
            }
            String id = UUID.randomUUID().toString();
            String stored = id + part[1].replaceAll(".*(\\.\\w+)$", "$1");
            files.put(stored, part[2].getBytes(StandardCharsets.ISO_8859_1));
            JsonObject upload = new JsonObject();
            upload.addProperty("FileUploadid", id);
            upload.addProperty("FormId", fields.getOrDefault("formid", ""));
            upload.addProperty("ModelCode", fields.getOrDefault("modelcode", "UserUpload"));
            upload.addProperty("ModelName", fields.getOrDefault("modename", "用户上传"));
            upload.addProperty("FileName", part[1]);
            upload.addProperty("FilePath", baseUrl + "/uploads/" + stored);
            upload.addProperty("CreatTime", now());
            upload.addProperty("CreatBy", "patient");
            upload.addProperty("Remark", "");
            upload.addProperty("Part", part[0]);
            upload.addProperty("Size", part[2].length());
            uploads.add(upload);
            answer.add(upload);
        }
        return answer;
    }

    /** Hands a case's files in for review with the patient's remark; they then list as waiting for review. */
    private JsonElement handIn(JsonObject body) {
        String formId = str(body, "ID");
        String remark = str(body, "Keyword");
        if (formId == null || formId.isEmpty() || remark == null || remark.trim().isEmpty()) {
            throw new IllegalArgumentException("病历和备注不能为空");
        }
        JsonArray handedIn = new JsonArray();
        for (JsonElement element : body.has("Data") ? body.getAsJsonArray("Data") : new JsonArray()) {
            JsonObject file = element.getAsJsonObject().deepCopy();
            if (!file.has("RecordName")) {
                file.addProperty("RecordName", "待审核");
                file.addProperty("RecordRemark", remark);
                file.addProperty("CreatTime", now());
            }
            handedIn.add(file);
        }
        caseFiles.put(formId, handedIn);
        return null;
    }

    /** An examination with its earlier uploads: the seeded ones and those sent for its event since. */
    private JsonElement inspection(String eventId) {
        for (JsonElement element : inspections) {
            if (str(element, "EventId").equals(eventId)) {
                JsonObject found = element.getAsJsonObject().deepCopy();
                JsonArray uploaded = found.getAsJsonArray("UploadedImageList");
                for (JsonObject upload : uploads) {
                    if (eventId.equals(str(upload, "FormId"))) {
                        JsonObject image = new JsonObject();
                        image.addProperty("FileName", str(upload, "FileName"));
                        image.addProperty("FilePath", str(upload, "FilePath"));
                        image.addProperty("CheckStatus", 1);
                        uploaded.add(image);
                    }
                }
                return found;
            }
        }
        throw new IllegalArgumentException("检查不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static String str(JsonElement json, String name) {
        JsonElement value = json.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
