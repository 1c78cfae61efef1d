/*
 * Stand-in for the clinic's REST server (part of ClinicServer): an expert's page as the signed-in patient sees it
 * (follow state, services already bought, profile), following and unfollowing, buying a consultation (an order in
 * Orders), the condition descriptions (read back by order) and sick-info records the patient sends, their picture
 * lists, and the chat history with a doctor; the patient's followed doctors (also added by a scanned doctor's "add as
 * my expert") and followed doctor groups, and a group's page (its doctors, description and schedule counted from
 * today). Kept in memory from clinic-data.json's "experts" and the doctor list.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Experts {

    private final JsonArray doctors, chats, attachFiles, groups;
    private final JsonObject profiles;
    private final Set<String> followed = new HashSet<>();
    private final Set<String> bought = new HashSet<>();
    private final Set<String> followedGroups = new HashSet<>();
    private final List<JsonObject> descriptions = new ArrayList<>();
    private final List<JsonObject> sickInfos = new ArrayList<>();
    private final String servicePrompt;
    private final Orders orders;

    Experts(JsonObject data, JsonArray doctors, Orders orders) {
        this.doctors = doctors;
        this.orders = orders;
        profiles = data.getAsJsonObject("profiles");
        data.getAsJsonArray("followed").forEach(id -> followed.add(id.getAsString()));
        data.getAsJsonArray("bought").forEach(id -> bought.add(id.getAsString()));
        data.getAsJsonArray("sickInfos").forEach(info -> sickInfos.add(info.getAsJsonObject().deepCopy()));
        data.getAsJsonArray("descriptions").forEach(description -> descriptions.add(description.getAsJsonObject().deepCopy()));
        servicePrompt = data.get("servicePrompt").getAsString();
        chats = data.getAsJsonArray("chats");
        attachFiles = data.getAsJsonArray("attachFiles");
        groups = data.getAsJsonArray("groups");
        data.getAsJsonArray("followedGroups").forEach(id -> followedGroups.add(id.getAsString()));
    }

    /**
     * The Data of the answer to one of these paths (a list is paged by the caller), or null for another path; a
     * refused request throws IllegalArgumentException with the message for the patient.
     */
    synchronized JsonElement answer(String key, Map<String, String> params, JsonObject body) {
        switch (key) {
            case "GET /api/supdoctor/getdoctorinfonew":
                return view(doctor(ClinicServer.param(params, "doctorId")));
            case "POST /api/doctorservice/addrelation":
                followed.add(str(doctor(ClinicServer.param(params, "doctorID")), "DoctorID"));
                return new JsonPrimitive(true);
            case "POST /api/doctorservice/deleterelation":
                followed.remove(str(doctor(ClinicServer.param(params, "doctorID")), "DoctorID"));
                return new JsonPrimitive("");
            case "GET /api/myproduct/checkishavevalidproduct":
                return new JsonPrimitive(String.valueOf(bought.contains(ClinicServer.param(params, "doctorServiceId"))));
            case "POST /api/doctorservice/buydoctorservicenew": {
                String serviceId = ClinicServer.param(params, "doctorServiceId");
                for (JsonElement doctor : doctors) {
                    for (JsonElement service : doctor.getAsJsonObject().getAsJsonArray("DoctorServiceList")) {
                        if (str(service.getAsJsonObject(), "DoctorServiceID").equals(serviceId)) {
                            return orders.buy(doctor.getAsJsonObject(), service.getAsJsonObject());
                        }
                    }
                }
                throw new IllegalArgumentException("该服务不存在");
            }
            case "GET /api/doctorservice/getserviceprompt":
                return new JsonPrimitive(servicePrompt);
            case "POST /api/deseasedescript/add": {
                JsonObject description = body.getAsJsonObject("Data").deepCopy();
                String id = "DD-" + today().replace("-", "") + "-" + String.format(Locale.ROOT, "%04d", descriptions.size() + 1);
                description.addProperty("DeseaseDescriptID", id);
                description.addProperty("CreateDateTime", now());
                descriptions.add(description);
                orders.describe(str(description, "OrderCode"), id);
                return new JsonPrimitive(id);
            }
            case "GET /api/deseasedescript/get":
                // The latest description written for the order
                for (int i = descriptions.size() - 1; i >= 0; i--) {
                    if (String.valueOf(str(descriptions.get(i), "OrderCode")).equals(ClinicServer.param(params, "OrderCode"))) {
                        return descriptions.get(i);
                    }
                }
                throw new IllegalArgumentException("病情描述不存在");
            case "GET /api/deseasedescript/getlastontoday":
                // The patient's latest description written today, if any
                for (int i = descriptions.size() - 1; i >= 0; i--) {
                    if (str(descriptions.get(i), "CreateDateTime").startsWith(today())) {
                        return descriptions.get(i);
                    }
                }
                return JsonNull.INSTANCE;
            case "POST /api/diseaseinfo": {
                JsonObject info = body.getAsJsonObject("Data").deepCopy();
                info.addProperty("ID", "SI-" + today().replace("-", "") + "-" + String.format(Locale.ROOT, "%04d", sickInfos.size() + 1));
                sickInfos.add(info);
                return new JsonPrimitive(str(info, "ID"));
            }
            case "GET /api/diseaseinfo":
                for (JsonObject info : sickInfos) {
                    if (str(info, "ID").equals(ClinicServer.param(params, "ID"))) {
                        return info;
                    }
                }
                throw new IllegalArgumentException("病情信息不存在");
            case "GET /api/patientfile/getattachfilebyformid": {
                JsonArray found = new JsonArray();
                for (JsonElement file : attachFiles) {
                    if (str(file.getAsJsonObject(), "FormId").equals(ClinicServer.param(params, "formId"))) {
                        found.add(file);
                    }
                }
                return found;
            }
            case "GET /api/huanxinmsghis/getmsghistory":
                return history(params);
            case "GET /api/doctorservice/getattention":
                return attention(ClinicServer.param(params, "doctorType"));
            case "GET /api/doctorservice/addmypatient":
                followed.add(str(doctor(ClinicServer.param(params, "DoctorId")), "DoctorID"));
                return new JsonPrimitive("");
            case "GET /api/doctorgroup/getdoctorgroupinfo":
                return groupView(group(ClinicServer.param(params, "groupId")));
            case "GET /api/doctorservice/followdoctorgroup":
                followedGroups.add(str(group(ClinicServer.param(params, "doctorGroupId")), "ID"));
                return new JsonPrimitive(true);
            case "GET /api/doctorservice/deletefollowpatient":
                followedGroups.remove(str(group(ClinicServer.param(params, "doctorId")), "ID"));
                return new JsonPrimitive(true);
            default:
                return null;
        }
    }

    /** The doctor with the patient's follow state, the services bought marked (IsBuy "1") and the profile. */
    private JsonObject view(JsonObject doctor) {
        JsonObject view = doctor.deepCopy();
        String id = str(doctor, "DoctorID");
        view.addProperty("IsAttention", followed.contains(id) ? "1" : "0");
        view.addProperty("IsMyFollowDoctor", followed.contains(id) ? "1" : "0");
        JsonObject profile = profiles.has(id) ? profiles.getAsJsonObject(id) : new JsonObject();
        view.addProperty("DocDescrip", profile.has("DocDescrip") ? str(profile, "DocDescrip") : "");
        view.addProperty("IsGreenChannel", profile.has("IsGreenChannel") ? profile.get("IsGreenChannel").getAsInt() : 0);
        for (JsonElement service : view.getAsJsonArray("DoctorServiceList")) {
            JsonObject s = service.getAsJsonObject();
            s.addProperty("IsBuy", bought.contains(str(s, "DoctorServiceID")) ? "1" : "0");
        }
        return view;
    }

    /**
     * The followed doctors (doctorType 0) or followed groups (1) as doctor cards; on this list IsMyFollowDoctor tells a
     * doctor ("0") from a group ("1"), whose DoctorID is the group's ID.
     */
    private JsonArray attention(String doctorType) {
        JsonArray found = new JsonArray();
        if ("1".equals(doctorType)) {
            for (JsonElement element : groups) {
                JsonObject group = element.getAsJsonObject();
                if (followedGroups.contains(str(group, "ID"))) {
                    JsonObject card = new JsonObject();
                    card.addProperty("DoctorID", str(group, "ID"));
                    card.addProperty("DocName", str(group, "GroupName"));
                    card.addProperty("DocHospital", str(group, "OwnerCompanyName"));
                    card.addProperty("DocDepartment", str(group, "OwnerDepartmentName"));
                    card.addProperty("IconPath", str(group, "GroupIcon"));
                    card.addProperty("IsMyFollowDoctor", "1");
                    found.add(card);
                }
            }
        } else {
            for (JsonElement doctor : doctors) {
                if (followed.contains(str(doctor.getAsJsonObject(), "DoctorID"))) {
                    JsonObject card = view(doctor.getAsJsonObject());
                    card.addProperty("IsMyFollowDoctor", "0");
                    found.add(card);
                }
            }
        }
        return found;
    }

    /** A group's page: its info with the patient's follow state, its doctors as the patient sees them, its schedule. */
    private JsonObject groupView(JsonObject group) {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"ID", "GroupName", "GroupIcon", "GroupDescription", "OwnerCompanyName", "OwnerDepartmentName"}) {
            info.add(name, group.get(name));
        }
        info.addProperty("FollowStatus", followedGroups.contains(str(group, "ID")) ? 1 : 0);
        JsonArray members = new JsonArray();
        group.getAsJsonArray("Doctors").forEach(id -> members.add(view(doctor(id.getAsString()))));
        JsonArray schedule = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("Schedule")) {
            JsonObject slot = element.getAsJsonObject(), doctor = doctor(str(slot, "DoctorID"));
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.add(java.util.Calendar.DAY_OF_MONTH, slot.get("Day").getAsInt());
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
            JsonObject entry = new JsonObject();
            entry.addProperty("DoctorID", str(doctor, "DoctorID"));
            entry.addProperty("DoctorName", str(doctor, "DocName"));
            entry.addProperty("DocTitle", str(doctor, "DocTitle"));
            entry.addProperty("DocMajor", str(doctor, "DocMajor"));
            entry.addProperty("IconPath", str(doctor, "IconPath"));
            entry.addProperty("StartDate", date + "T" + str(slot, "Start"));
            entry.addProperty("EndDate", date + "T" + str(slot, "End"));
            schedule.add(entry);
        }
        JsonObject view = new JsonObject();
        view.add("SupDoctorGroupInfo", info);
        view.add("SupDoctorList", members);
        view.add("SupDocScheduleList", schedule);
        return view;
    }

    private JsonObject group(String groupId) {
        for (JsonElement group : groups) {
            if (str(group.getAsJsonObject(), "ID").equals(groupId)) {
                return group.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("协作组不存在");
    }

    private JsonObject doctor(String doctorId) {
        for (JsonElement doctor : doctors) {
            if (str(doctor.getAsJsonObject(), "DoctorID").equals(doctorId)) {
                return doctor.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("医生不存在");
    }

    /**
     * The messages between the two people (sender, receive) that hold the content and fall within dtFrom..dtTo
     * (days), arranged so that page n (pageIndex, pageSize) is the n-th newest block of messages, oldest first.
     */
    private JsonArray history(Map<String, String> params) {
        String me = ClinicServer.param(params, "sender"), other = ClinicServer.param(params, "receive");
        String content = ClinicServer.param(params, "content");
        String from = ClinicServer.param(params, "dtFrom"), to = ClinicServer.param(params, "dtTo");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : chats) {
            JsonObject chat = element.getAsJsonObject();
            String sender = str(chat, "SenderLoginName"), receiver = str(chat, "ReciverLoginName");
            String day = str(chat, "MsgTime").substring(0, 10);
            if ((sender.equals(me) && receiver.equals(other) || sender.equals(other) && receiver.equals(me))
                    && (content == null || str(chat, "Msg").contains(content))
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                found.add(chat);
            }
        }
        found.sort((a, b) -> str(b, "MsgTime").compareTo(str(a, "MsgTime")));
        int size = Integer.parseInt(ClinicServer.param(params, "pageSize"));
        JsonArray arranged = new JsonArray();
        for (int start = 0; start < found.size(); start += size) {
            List<JsonObject> block = new ArrayList<>(found.subList(start, Math.min(start + size, found.size())));
            Collections.reverse(block);
            block.forEach(arranged::add);
        }
        return arranged;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
