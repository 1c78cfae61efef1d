/*
 * Stand-in for the clinic's REST server (part of ClinicServer): the signed-in patient's orders, kept in memory from
 * clinic-data.json's "orders". Lists and counts by status and keyword, the detail by order code, cancelling an
 * unpaid order, evaluating a completed one, adding decoction to a drug order, and the orders that buying a doctor's
 * service makes, so that what a request changes shows in the answers that follow.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Orders {

    /** Each order carries both the list fields (DocName, EvalutionStatus) and the detail fields. */
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject patient;
    private int nextId = 1;

    Orders(JsonObject data, JsonObject patient) {
        for (JsonElement order : data.getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject().deepCopy());
        }
        orders.sort((a, b) -> str(b, "CreateDateTime").compareTo(str(a, "CreateDateTime")));
        this.patient = patient;
    }

    /**
     * The Data of the answer to an order path (a list is paged by the caller), or null for another path; a refused
     * request throws IllegalArgumentException with the message for the patient.
     */
    synchronized JsonElement answer(String key, Map<String, String> params, JsonObject body) {
        switch (key) {
            case "GET /api/patientorder/get": {
                // Status "" is every order; "2" (待评价) the completed ones not yet evaluated
                String status = ClinicServer.param(params, "status");
                String keyword = ClinicServer.param(params, "keyWord");
                JsonArray list = new JsonArray();
                for (JsonObject order : orders) {
                    if (hasStatus(order, status) && (keyword == null || keyword.isEmpty() || matches(order, keyword))) {
                        list.add(order);
                    }
                }
                return list;
            }
            case "GET /api/patientorder/getordercount": {
                JsonObject count = new JsonObject();
                count.addProperty("T1", count(""));
                count.addProperty("T2", count("0"));
                count.addProperty("T3", count("1"));
                count.addProperty("T4", count("2"));
                return count;
            }
            case "GET /api/patientorder/getbyordercode":
                return order(ClinicServer.param(params, "orderCode"));
            case "GET /api/patientorder/cancelorder": {
                JsonObject order = order(ClinicServer.param(params, "orderCode"));
                if (!"0".equals(str(order, "OrderStatus"))) {
                    throw new IllegalArgumentException("只有未支付的订单可以取消");
                }
                order.addProperty("OrderStatus", "3");
                return new JsonPrimitive("");
            }
            case "POST /api/patientorder/addproductevaluation": {
                JsonObject evaluation = body.getAsJsonObject("Data");
                JsonObject order = null;
                for (JsonObject o : orders) {
                    if (str(o, "OrderID").equals(str(evaluation, "OrderId"))) {
                        order = o;
                    }
                }
                if (order == null || !hasStatus(order, "2")) {
                    throw new IllegalArgumentException(order == null ? "订单不存在" : "该订单不能评价或已评价");
                }
                evaluation.addProperty("ProductName", str(order, "ProductName"));
                evaluation.addProperty("CreateDateTime", now());
                order.add("OrderEvalution", evaluation);
                order.addProperty("EvalutionStatus", "1");
                return new JsonPrimitive(true);
            }
            case "POST /api/recipefiles/updaterecipeinfo": {
                // Decoction: 2.5 yuan a dose, added to the total of an unpaid drug order
                JsonObject order = order(str(body, "orderCode"));
                JsonObject recipe = order.getAsJsonObject("RecipeFiles");
                if (!"0".equals(str(order, "OrderStatus")) || recipe == null || recipe.get("ServiceType").getAsInt() != 1) {
                    throw new IllegalArgumentException("该订单不能选择代煎服务");
                }
                boolean decoction = body.get("NeedDaijian").getAsBoolean();
                double fee = decoction ? 2.5 * recipe.get("Dosage").getAsInt() : 0;
                order.addProperty("NeedDaijian", decoction);
                order.addProperty("DaiJianFee", decoction ? money(fee) : "");
                order.addProperty("TotalFee", money(recipe.get("DragTotalFee").getAsDouble() + recipe.get("RecFee").getAsDouble()
                        + Double.parseDouble(str(order, "LogisticsFee")) + fee));
                return new JsonPrimitive(true);
            }
            default:
                return null;
        }
    }

    /**
     * The patient's unpaid order for a doctor's service, made now if there is none: {Type, Id}, Type 1 when the
     * order was there already.
     */
    synchronized JsonObject buy(JsonObject doctor, JsonObject service) {
        JsonObject bought = new JsonObject();
        for (JsonObject order : orders) {
            if ("0".equals(str(order, "OrderStatus")) && str(service, "DoctorServiceID").equals(str(order, "ProductID"))) {
                bought.addProperty("Type", 1);
                bought.addProperty("Id", str(order, "OrderCode"));
                return bought;
            }
        }
        String product = str(service, "ProductName");
        int type = product.equals("图文咨询") ? 1 : product.equals("语音咨询") ? 2 : 3;
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", "order-new-" + nextId++);
        order.addProperty("OrderCode", new String[]{"TW", "YY", "SP"}[type - 1]
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        order.addProperty("OrderType", String.valueOf(type));
        order.addProperty("ProductName", product);
        order.addProperty("ProductID", str(service, "DoctorServiceID"));
        order.addProperty("TotalFee", str(service, "SalePrice"));
        order.addProperty("OrderStatus", "0");
        order.addProperty("EvalutionStatus", "0");
        order.addProperty("CreateDateTime", now());
        order.addProperty("UserID", str(patient, "UserId"));
        order.addProperty("DocName", str(doctor, "DocName"));
        order.addProperty("DoctorName", str(doctor, "DocName"));
        order.addProperty("DoctorId", str(doctor, "DoctorID"));
        order.addProperty("OwnerDocID", str(doctor, "DoctorID"));
        order.addProperty("DoctorLoginName", str(doctor, "LoginName"));
        order.addProperty("DoctorAddress", str(doctor, "DocHospital") + str(doctor, "DocDepartment"));
        JsonObject user = new JsonObject();
        user.addProperty("UserName", str(patient, "UserName"));
        user.addProperty("Sex", str(patient, "Sex"));
        user.addProperty("Age", patient.get("Age").getAsInt());
        order.add("UserInfo", user);
        orders.add(0, order);
        bought.addProperty("Type", 0);
        bought.addProperty("Id", str(order, "OrderCode"));
        return bought;
    }

    /** Links a condition description to the order it was written for. */
    synchronized void describe(String orderCode, String descriptionId) {
        for (JsonObject order : orders) {
            if (str(order, "OrderCode").equals(orderCode)) {
                order.addProperty("DeseaseDescriptID", descriptionId);
            }
        }
    }

    private JsonObject order(String orderCode) {
        for (JsonObject order : orders) {
            if (str(order, "OrderCode").equals(orderCode)) {
                return order;
            }
        }
        throw new IllegalArgumentException("订单不存在");
    }

    private static boolean hasStatus(JsonObject order, String status) {
        if (status == null || status.isEmpty()) {
            return true;
        }
        return status.equals(str(order, "OrderStatus")) && (!status.equals("2") || "0".equals(str(order, "EvalutionStatus")));
    }

    private int count(String status) {
        int n = 0;
        for (JsonObject order : orders) {
            n += hasStatus(order, status) ? 1 : 0;
        }
        return n;
    }

    /** An order matches a keyword in its code, product or doctor. */
    private static boolean matches(JsonObject order, String keyword) {
        for (String field : new String[]{"OrderCode", "ProductName", "DocName"}) {
            if (String.valueOf(str(order, field)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
