/*
 * Stand-in for the clinic's REST server (part of ClinicServer): the signed-in patient's orders, kept in memory from
 * clinic-data.json's "orders". Lists and counts by status and keyword, the detail by order code, cancelling an
 * unpaid order, evaluating a completed one, adding decoction to a drug order, and the orders that buying a doctor's
 * service, a member package or a clinic registration makes, so that what a request changes shows in the answers that
 * follow. Also the member packages with their services and pages, the member services the patient bought (used once
 * an application form was sent for their order) with their pages, the payment answers built from an order, the
 * receipt address applied to an order, green-channel requests, the application forms of member services, and the
 * courier's trace of a drug order.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Orders {

    /** Each order carries both the list fields (DocName, EvalutionStatus) and the detail fields. */
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject patient;
    private final JsonArray members, products;
    private final JsonObject memberProducts, payment, logistics;
    /** Application forms by the order they were sent for. */
    private final Map<String, JsonObject> forms = new HashMap<>();
    private int greenChannelRequests;
    private int nextId = 1;
    private final String baseUrl;

    Orders(JsonObject data, JsonObject patient, JsonArray members, String baseUrl) {
        for (JsonElement order : data.getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject().deepCopy());
        }
        orders.sort((a, b) -> str(b, "CreateDateTime").compareTo(str(a, "CreateDateTime")));
        this.patient = patient;
        this.members = members;
        this.baseUrl = baseUrl;
        products = data.getAsJsonArray("products");
        memberProducts = data.getAsJsonObject("memberProducts");
        payment = data.getAsJsonObject("payment");
        logistics = data.getAsJsonObject("logistics");
        for (JsonElement form : data.getAsJsonArray("forms")) {
            forms.put(str(form.getAsJsonObject(), "OrderID"), form.getAsJsonObject());
        }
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
            case "GET /api/member/getbyid":
                return member(ClinicServer.param(params, "id"));
            case "GET /api/member/buypkg": {
                // A fresh unpaid order for the package each time
                JsonObject member = member(ClinicServer.param(params, "id"));
                String code = "TC" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + String.format(Locale.ROOT, "%03d", nextId % 1000);
                JsonObject order = add(code, "6", str(member, "MEMBERNAME") + "套餐", money(member.get("MEMBERPRICE").getAsDouble()));
                order.addProperty("ProductID", str(member, "MEMBERID"));
                return new JsonPrimitive(code);
            }
            case "GET /api/member/getmemberinfo": {
                // The package with its services; an unknown package has none
                String id = ClinicServer.param(params, "memberId");
                JsonArray info = new JsonArray();
                for (JsonElement element : members) {
                    JsonObject member = element.getAsJsonObject();
                    if (str(member, "MEMBERID").equals(id) && memberProducts.has(id)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("MEMBERID", id);
                        entry.addProperty("MEMBERNAME", str(member, "MEMBERNAME"));
                        entry.addProperty("MEMBERPRICE", money(member.get("MEMBERPRICE").getAsDouble()));
                        entry.add("menberProductList", memberProducts.get(id));
                        info.add(entry);
                    }
                }
                return info;
            }
            case "GET /api/myproduct/getmyproductforapp": {
                // The member services bought, each with its page; one is used once a form was sent for its order
                JsonArray list = new JsonArray();
                for (JsonElement element : products) {
                    JsonObject product = element.getAsJsonObject().deepCopy();
                    product.addProperty("IsUsed", forms.containsKey(str(product, "OrderCode")));
                    product.addProperty("DetailUrl", baseUrl + "/Views/Member/ProductH5.html?code=" + str(product, "ProductCode"));
                    list.add(product);
                }
                return list;
            }
            case "GET /api/alipay/getorderprepayinfo": {
                // The order string the Alipay app is handed: this order's code, product and total
                JsonObject order = order(ClinicServer.param(params, "orderCode"));
                JsonObject alipay = payment.getAsJsonObject("alipay");
                String info = "partner=\"" + str(alipay, "partner") + "\"&seller_id=\"" + str(alipay, "seller_id")
                        + "\"&out_trade_no=\"" + str(order, "OrderCode") + "\"&subject=\"" + str(order, "ProductName")
                        + "\"&body=\"" + str(order, "ProductName") + "\"&total_fee=\"" + money(Double.parseDouble(str(order, "TotalFee")))
                        + "\"&notify_url=\"" + str(alipay, "notify_url") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                        + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
                return new JsonPrimitive(info + "&sign=\"" + ClinicServer.md5(info) + "\"&sign_type=\"MD5\"");
            }
            case "GET /api/wxpay/getorderprepayinfo": {
                // The WeChat pay request for this order: a prepay id made from its code and total, signed
                JsonObject order = order(ClinicServer.param(params, "orderCode"));
                JsonObject request = payment.getAsJsonObject("wechat").deepCopy();
                // In WeChat Pay the prepay id comes from WeChat's own unified order call, and the
                // sign is an upper-case MD5 of the sorted key=value pairs joined with the merchant
                // key. This stub instead builds the prepay id from the order's code and total, and
                // signs the MD5 of the request's JSON text.
                request.addProperty("prepayid", "wx" + ClinicServer.md5(str(order, "OrderCode") + str(order, "TotalFee")));
                request.addProperty("noncestr", ClinicServer.md5(now()).substring(0, 16));
                request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                request.addProperty("sign", ClinicServer.md5(request.toString()).toUpperCase(Locale.ROOT));
                return request;
            }
            case "POST /api/greenchannelorder": {
                // A green-channel request: a fresh code that its photos are then uploaded with
                return new JsonPrimitive("GC-" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                        + String.format(Locale.ROOT, "-%04d", ++greenChannelRequests));
            }
            case "POST /api/odapplicationform": {
                JsonObject form = body.getAsJsonObject("Data");
                if (str(form, "OrderID") == null || str(form, "OrderID").isEmpty()) {
                    throw new IllegalArgumentException("订单不存在");
                }
                forms.put(str(form, "OrderID"), form);
                return new JsonPrimitive("");
            }
            case "GET /api/odapplicationform/getbyorderid": {
                JsonObject form = forms.get(ClinicServer.param(params, "orderID"));
                if (form == null) {
                    throw new IllegalArgumentException("申请单不存在");
                }
                return form;
            }
            case "GET /api/recipefiles/getzhyforderinfo": {
                JsonElement trace = logistics.get(String.valueOf(ClinicServer.param(params, "orderCode")));
                if (trace == null) {
                    throw new IllegalArgumentException("暂无物流信息");
                }
                return trace;
            }
            default:
                return null;
        }
    }

    /** Applies a receipt address to an order; answers the order. */
    synchronized JsonObject receiveAt(String orderCode, JsonObject address) {
        JsonObject order = order(orderCode);
        if (address == null) {
            throw new IllegalArgumentException("地址不存在");
        }
        order.addProperty("UserName", str(address, "UserName"));
        order.addProperty("MobileNumber", str(address, "MobileNumber"));
        order.addProperty("ReceiveAddr", str(address, "UserProvinceName") + str(address, "UserCityName")
                + str(address, "UserAreaName") + str(address, "AddressDetail"));
        return order;
    }

    /** Keeps a clinic registration as the patient's unpaid order (type 4) under the code the registration gave. */
    synchronized void register(String code, JsonObject doctor, JsonObject service, JsonObject slot) {
        JsonObject order = add(code, "4", "线下预约", str(service, "SalePrice"));
        byDoctor(order, doctor);
        JsonObject register = new JsonObject();
        register.addProperty("OpdDate", str(slot, "StartDate"));
        register.addProperty("OpdFee", str(service, "SalePrice"));
        register.addProperty("OpdServiceFee", "0");
        register.addProperty("OpdAddress", str(slot, "ScheduleProvince") + str(slot, "ScheduleCity")
                + str(slot, "ScheduleArea") + str(slot, "DetailAddress"));
        order.add("OpdRegister", register);
    }

    /** The member package page shown in the app's WebView: the package's name, price and services. */
    synchronized String memberPage(String id) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>会员套餐</title></head><body>");
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (str(member, "MEMBERID").equals(id)) {
                html.append("<h2>").append(str(member, "MEMBERNAME")).append("</h2><p>￥")
                        .append(money(member.get("MEMBERPRICE").getAsDouble())).append("/").append(str(member, "MEMBERUNIT"))
                        .append("</p><p>").append(str(member, "MEMBERINFO")).append("</p><ul>");
                for (JsonElement product : memberProducts.has(id) ? memberProducts.getAsJsonArray(id) : new JsonArray()) {
                    html.append("<li>").append(str(product.getAsJsonObject(), "ProductName")).append("：")
                            .append(str(product.getAsJsonObject(), "MEMPRODESCRIPT")).append("</li>");
                }
                return html.append("</ul></body></html>").toString();
            }
        }
        return html.append("<p>会员套餐不存在</p></body></html>").toString();
    }

    /** A member service's page shown in the app's WebView: its picture, name and description. */
    synchronized String productPage(String code) {
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            if (str(product, "ProductCode").equals(code)) {
                return "<html><head><meta charset=\"utf-8\"><title>" + str(product, "ProductName") + "</title></head><body><img src=\""
                        + str(product, "ImageUrl") + "\"><h2>" + str(product, "ProductName") + "</h2><p>"
                        + str(product, "ProductDesc") + "</p></body></html>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>会员服务</title></head><body><p>会员服务不存在</p></body></html>";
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
        String code = new String[]{"TW", "YY", "SP"}[type - 1] + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        JsonObject order = add(code, String.valueOf(type), product, str(service, "SalePrice"));
        order.addProperty("ProductID", str(service, "DoctorServiceID"));
        order.addProperty("EvalutionStatus", "0");
        byDoctor(order, doctor);
        bought.addProperty("Type", 0);
        bought.addProperty("Id", str(order, "OrderCode"));
        return bought;
    }

    /** A new unpaid order of the patient's, kept first (newest). */
    private JsonObject add(String code, String type, String product, String total) {
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", "order-new-" + nextId++);
        order.addProperty("OrderCode", code);
        order.addProperty("OrderType", type);
        order.addProperty("ProductName", product);
        order.addProperty("TotalFee", total);
        order.addProperty("OrderStatus", "0");
        order.addProperty("EvalutionStatus", "");
        order.addProperty("CreateDateTime", now());
        order.addProperty("UserID", str(patient, "UserId"));
        JsonObject user = new JsonObject();
        user.addProperty("UserName", str(patient, "UserName"));
        user.addProperty("Sex", str(patient, "Sex"));
        user.addProperty("Age", patient.get("Age").getAsInt());
        order.add("UserInfo", user);
        orders.add(0, order);
        return order;
    }

    private static void byDoctor(JsonObject order, JsonObject doctor) {
        order.addProperty("DocName", str(doctor, "DocName"));
        order.addProperty("DoctorName", str(doctor, "DocName"));
        order.addProperty("DoctorId", str(doctor, "DoctorID"));
        order.addProperty("OwnerDocID", str(doctor, "DoctorID"));
        order.addProperty("DoctorLoginName", str(doctor, "LoginName"));
        order.addProperty("DoctorAddress", str(doctor, "DocHospital") + str(doctor, "DocDepartment"));
    }

    private JsonObject member(String id) {
        for (JsonElement member : members) {
            if (str(member.getAsJsonObject(), "MEMBERID").equals(id)) {
                return member.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("会员套餐不存在");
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
