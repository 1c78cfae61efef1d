/*
 * Stand-in for the clinic's REST server (part of ClinicServer): the patient community's groups, posts, comments,
 * likes, collections, follows, nickname, notices and reports of comments, kept in memory from clinic-data.json's
 * "community" for the one signed-in patient ("me"), so that what a request changes shows in the answers that follow.
 * The pictures of a post are uploaded to Records.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Community {

    private final String me;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonArray following, groups, articles, messages;
    private final JsonObject notices;
    private final JsonArray accusations = new JsonArray();
    private int nextId = 1;

    Community(JsonObject data) {
        me = data.get("me").getAsString();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "UserId"), user.getAsJsonObject());
        }
        following = data.getAsJsonArray("following");
        groups = data.getAsJsonArray("groups");
        articles = data.getAsJsonArray("articles");
        messages = data.getAsJsonArray("messages");
        notices = data.getAsJsonObject("notices");
    }

    /**
     * The Data of the answer to a community path (a list is paged by the caller), or null for another path; a
     * refused request throws IllegalArgumentException with the message for the patient.
     */
    JsonElement answer(String key, Map<String, String> params, JsonObject body) {
        JsonObject data = body.has("Data") && body.get("Data").isJsonObject() ? body.getAsJsonObject("Data") : new JsonObject();
        switch (key) {
            case "GET /api/sqgroup/getgrouplistforapp": {
                JsonArray list = new JsonArray();
                for (JsonElement group : groups) {
                    JsonObject view = group.getAsJsonObject().deepCopy();
                    view.remove("Members");
                    list.add(view);
                }
                return list;
            }
            case "GET /api/sqgroup":
                return groupDetail(group(param(params, "groupID")));
            case "POST /api/sq_member/addmember": {
                // A request to join goes to customer service: the group waits (1) until it is approved.
                JsonObject group = group(str(data, "GroupId"));
                if (group.get("CheckStatus").getAsInt() != 0) {
                    return new JsonPrimitive(false);
                }
                group.addProperty("CheckStatus", 1);
                return new JsonPrimitive(true);
            }
            case "GET /api/sq_article/getallarticlelist": {
                JsonObject all = new JsonObject();
                all.addProperty("IsHaveUserNickName", !nickName(me).isEmpty());
                all.add("ArticleList", page(posts("GroupId", param(params, "groupId")), params));
                return all;
            }
            case "GET /api/sq_article/getarticlelistbyuserid":
                return userPage(param(params, "userId"), params);
            case "GET /api/sq_article/getattentionarticlelist": {
                JsonArray list = new JsonArray();
                for (JsonElement article : articles) {
                    if (isFollowed(str(article.getAsJsonObject(), "UserId"))) {
                        list.add(view(article.getAsJsonObject()));
                    }
                }
                return list;
            }
            case "GET /api/sq_article/searcharticlelist": {
                String kwd = param(params, "Kwd");
                JsonArray list = new JsonArray();
                for (JsonElement article : articles) {
                    JsonObject a = article.getAsJsonObject();
                    if (kwd != null && (str(a, "ArticleTitle").contains(kwd) || str(a, "ArticleContext").contains(kwd))) {
                        list.add(view(a));
                    }
                }
                return list;
            }
            case "GET /api/sq_article/getarticledetail":
                return view(article(param(params, "articleId")));
            case "POST /api/sq_article/addarticlepraise":
                return new JsonPrimitive(praise(data) ? 0 : 1);
            case "POST /api/sq_article/addattention":
                // 0: follow a patient (the id is theirs), 1: collect a post. The answer is 0 when now on, 1 when off.
                if (data.get("AttentionType").getAsInt() == 0) {
                    return new JsonPrimitive(toggle(following, str(data, "AttentionId"), "AttentionDateTime") ? 0 : 1);
                }
                return new JsonPrimitive(toggle(article(str(data, "AttentionId")).getAsJsonArray("Collectors"),
                        new JsonPrimitive(me)) ? 0 : 1);
            case "POST /api/sq_article/addcomment": {
                String text = str(data, "CommentContent");
                if (text == null || text.trim().isEmpty()) {
                    throw new IllegalArgumentException("评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("ArticleCommentId", "sq-cmt-new-" + nextId++);
                comment.addProperty("UserId", me);
                comment.addProperty("CommentType", String.valueOf(data.get("CommentType").getAsInt()));
                comment.addProperty("CommentObjId", str(data, "CommentObjId"));
                comment.addProperty("CommentContent", text);
                comment.addProperty("CreateDateTime", now());
                comment.add("Praisers", new JsonArray());
                article(str(data, "ArticleId")).getAsJsonArray("Comments").add(comment);
                return new JsonPrimitive(true);
            }
            case "GET /api/sq_articlepraise/getpraiselist":
                return view(article(param(params, "objId"))).get("PraiseUsers");
            case "GET /api/sq_article/getmycollectionarticlelist": {
                JsonArray list = new JsonArray();
                for (JsonElement article : articles) {
                    if (article.getAsJsonObject().getAsJsonArray("Collectors").contains(new JsonPrimitive(me))) {
                        list.add(view(article.getAsJsonObject()));
                    }
                }
                return list;
            }
            case "GET /api/sq_member/getattentionuserlist": {
                JsonArray list = new JsonArray();
                for (JsonElement follow : following) {
                    String userId = str(follow.getAsJsonObject(), "UserId");
                    JsonObject bean = userView(userId);
                    bean.addProperty("ArticleCount", posts("UserId", userId).size());
                    bean.addProperty("AttentionDateTime", str(follow.getAsJsonObject(), "AttentionDateTime"));
                    list.add(bean);
                }
                return list;
            }
            case "GET /api/sq_member/getmemberinfo": {
                JsonObject info = userView(me);
                info.addProperty("CollectionCount", myCollectionCount());
                info.addProperty("AttentionCount", following.size());
                info.addProperty("PublishCount", posts("UserId", me).size());
                info.addProperty("CommentCount", notices.get("Comment").getAsInt());
                info.addProperty("ReplyCount", notices.get("Reply").getAsInt());
                info.addProperty("SystemMsgCount", notices.get("SystemMsg").getAsInt());
                return info;
            }
            case "GET /api/sq_member/updatenickname": {
                String nickName = param(params, "nickName");
                for (JsonObject user : users.values()) {
                    if (!str(user, "UserId").equals(me) && str(user, "UserNickName").equals(nickName)) {
                        throw new IllegalArgumentException("该昵称已被使用");
                    }
                }
                users.get(me).addProperty("UserNickName", nickName);
                return new JsonPrimitive(true);
            }
            case "GET /api/sq_article/getmyarticlecommentlist":
                // Opening the list reads the notices it counts.
                notices.addProperty("Comment", 0);
                return myNotices(false);
            case "GET /api/sq_article/getmycommentarticle":
                notices.addProperty("Reply", 0);
                return myNotices(true);
            case "GET /api/sq_mymessage/getmymessage":
                notices.addProperty("SystemMsg", 0);
                return messages;
            case "POST /api/sq_article/addaccusation": {
                // A report of a comment, kept for review; false when there is no such comment
                for (JsonElement article : articles) {
                    for (JsonElement comment : article.getAsJsonObject().getAsJsonArray("Comments")) {
                        if (str(comment.getAsJsonObject(), "ArticleCommentId").equals(str(data, "AccObjId"))) {
                            JsonObject report = data.deepCopy();
                            report.addProperty("UserId", me);
                            report.addProperty("CreateDateTime", now());
                            accusations.add(report);
                            return new JsonPrimitive(true);
                        }
                    }
                }
                return new JsonPrimitive(false);
            }
            case "POST /api/sq_article/publisharticle": {
                if (group(str(data, "GroupId")).get("CheckStatus").getAsInt() != 2) {
                    throw new IllegalArgumentException("您还不是该交流圈的成员");
                }
                JsonObject article = new JsonObject();
                String id = "sq-art-new-" + nextId++;
                article.addProperty("ArticleId", id);
                article.addProperty("GroupId", str(data, "GroupId"));
                article.addProperty("UserId", me);
                article.addProperty("CreateDateTime", now());
                article.addProperty("ArticleTitle", str(data, "ArticleTitle"));
                article.addProperty("ArticleContext", str(data, "ArticleContext"));
                JsonArray paths = new JsonArray();
                for (JsonElement file : data.getAsJsonArray("ArticleFiles")) {
                    paths.add(file.getAsJsonObject().get("FilePath"));
                }
                article.add("FilePaths", paths);
                article.add("FileTempPaths", paths);
                article.add("Collectors", new JsonArray());
                article.add("Praisers", new JsonArray());
                article.add("Comments", new JsonArray());
                // Newest first
                articles.add(article);
                for (int i = articles.size() - 1; i > 0; i--) {
                    articles.set(i, articles.get(i - 1));
                }
                articles.set(0, article);
                return new JsonPrimitive(id);
            }
            case "GET /api/sq_article/deletearticle": {
                JsonObject article = article(param(params, "articleId"));
                if (!str(article, "UserId").equals(me)) {
                    return new JsonPrimitive(false);
                }
                articles.remove(article);
                return new JsonPrimitive(true);
            }
            default:
                return null;
        }
    }

    private int myCollectionCount() {
        int count = 0;
        for (JsonElement article : articles) {
            if (article.getAsJsonObject().getAsJsonArray("Collectors").contains(new JsonPrimitive(me))) {
                count++;
            }
        }
        return count;
    }

    /** A post as the lists and the detail page show it, seen by me. */
    private JsonObject view(JsonObject article) {
        JsonObject view = userView(str(article, "UserId"));
        for (String field : new String[]{"ArticleId", "ArticleTitle", "ArticleContext", "CreateDateTime", "FilePaths", "FileTempPaths"}) {
            view.add(field, article.get(field));
        }
        JsonArray collectors = article.getAsJsonArray("Collectors");
        view.addProperty("CollectionCount", collectors.size());
        view.addProperty("IsCollection", collectors.contains(new JsonPrimitive(me)));
        JsonArray praiseUsers = new JsonArray();
        boolean praised = false;
        for (JsonElement praise : article.getAsJsonArray("Praisers")) {
            String userId = str(praise.getAsJsonObject(), "UserId");
            JsonObject user = userView(userId);
            user.addProperty("CreateDateTime", str(praise.getAsJsonObject(), "CreateDateTime"));
            praiseUsers.add(user);
            praised |= userId.equals(me);
        }
        view.addProperty("PraiseCount", praiseUsers.size());
        view.addProperty("IsPraised", praised);
        view.add("PraiseUsers", praiseUsers);
        JsonArray comments = new JsonArray();
        for (JsonElement comment : article.getAsJsonArray("Comments")) {
            JsonObject c = comment.getAsJsonObject();
            JsonObject commentView = userView(str(c, "UserId"));
            for (String field : new String[]{"ArticleCommentId", "CommentType", "CommentContent", "CreateDateTime"}) {
                commentView.add(field, c.get(field));
            }
            commentView.addProperty("PraiseCount", c.getAsJsonArray("Praisers").size());
            commentView.addProperty("IsPraised", c.getAsJsonArray("Praisers").contains(new JsonPrimitive(me)));
            // What the comment answers: the comment replied to, or else the post's author.
            JsonObject object = "1".equals(str(c, "CommentType")) ? comment(article, str(c, "CommentObjId")) : null;
            JsonObject objectView = userView(object == null ? str(article, "UserId") : str(object, "UserId"));
            objectView.addProperty("CommentContent", object == null ? str(article, "ArticleContext") : str(object, "CommentContent"));
            commentView.add("CommentObject", objectView);
            comments.add(commentView);
        }
        view.addProperty("CommentCount", comments.size());
        view.add("CommentList", comments);
        view.addProperty("IsAttention", isFollowed(str(article, "UserId")));
        view.addProperty("IsSelf", str(article, "UserId").equals(me));
        return view;
    }

    /** A patient's page: who they are, and a page of their posts. */
    private JsonObject userPage(String userId, Map<String, String> params) {
        if (!users.containsKey(userId)) {
            throw new IllegalArgumentException("用户不存在");
        }
        JsonObject page = userView(userId);
        page.addProperty("AttentionCount", userId.equals(me) ? following.size() : users.get(userId).get("AttentionCount").getAsInt());
        JsonArray posts = posts("UserId", userId);
        page.addProperty("PublishCount", posts.size());
        page.addProperty("IsAttention", isFollowed(userId));
        page.addProperty("IsSelf", userId.equals(me));
        page.addProperty("IsHaveUserNickName", !nickName(me).isEmpty());
        page.add("ArticleList", page(posts, params));
        return page;
    }

    /** Comments on my posts (replies false), or replies to my comments (replies true), as the "Me" lists show them. */
    private JsonArray myNotices(boolean replies) {
        JsonArray list = new JsonArray();
        for (JsonElement article : articles) {
            JsonObject a = article.getAsJsonObject();
            for (JsonElement comment : a.getAsJsonArray("Comments")) {
                JsonObject c = comment.getAsJsonObject();
                JsonObject object = "1".equals(str(c, "CommentType")) ? comment(a, str(c, "CommentObjId")) : null;
                boolean wanted = replies ? object != null && str(object, "UserId").equals(me)
                        : object == null && str(a, "UserId").equals(me);
                if (!wanted || str(c, "UserId").equals(me)) {
                    continue;
                }
                JsonObject notice = new JsonObject();
                for (String field : new String[]{"ArticleCommentId", "UserId", "CommentType", "CommentObjId", "CommentContent", "CreateDateTime"}) {
                    notice.add(field, c.get(field));
                }
                notice.addProperty("ArticleId", str(a, "ArticleId"));
                notice.addProperty("UserNickName", nickName(str(c, "UserId")));
                notice.addProperty("AuthorIconPath", str(users.get(str(c, "UserId")), "IconPath"));
                notice.addProperty("AuthorSex", users.get(str(c, "UserId")).get("Sex").getAsInt());
                JsonObject what = userView(me);
                what.addProperty("ArticleTitle", str(a, "ArticleTitle"));
                what.addProperty("Content", replies ? str(object, "CommentContent") : str(a, "ArticleContext"));
                notice.add("CommentObject", what);
                list.add(notice);
            }
        }
        return list;
    }

    private JsonObject groupDetail(JsonObject group) {
        JsonObject detail = group.deepCopy();
        detail.remove("Members");
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement userId : group.getAsJsonArray("Members")) {
            JsonObject user = users.get(userId.getAsString());
            JsonObject member = new JsonObject();
            member.addProperty("MemberId", str(group, "GroupID") + "-" + userId.getAsString());
            member.addProperty("GroupId", str(group, "GroupID"));
            member.addProperty("UserId", userId.getAsString());
            member.addProperty("UserNickname", str(user, "UserNickName"));
            member.addProperty("FirstChar", str(user, "FirstChar"));
            member.addProperty("Sex", user.get("Sex").getAsInt());
            member.addProperty("IconPath", str(user, "IconPath"));
            member.addProperty("CheckState", "1");
            members.add(member);
        }
        // The list comes grouped by first letter, as the member list shows one header per letter.
        members.sort(Comparator.comparing(member -> str(member, "FirstChar")));
        JsonArray list = new JsonArray();
        for (JsonObject member : members) {
            list.add(member);
        }
        detail.add("MemberList", list);
        return detail;
    }

    /** Likes a post (type 0) or a comment (type 1), or takes the like back; true when now liked. */
    private boolean praise(JsonObject data) {
        String objectId = str(data, "PraiseObjId");
        if (data.get("PraiseObjType").getAsInt() == 1) {
            for (JsonElement article : articles) {
                JsonObject comment = comment(article.getAsJsonObject(), objectId);
                if (comment != null) {
                    return toggle(comment.getAsJsonArray("Praisers"), new JsonPrimitive(me));
                }
            }
            throw new IllegalArgumentException("评论不存在");
        }
        JsonArray praisers = article(objectId).getAsJsonArray("Praisers");
        return toggle(praisers, me, "CreateDateTime");
    }

    /** Adds the value, or removes it when there; true when added. */
    private static boolean toggle(JsonArray list, JsonElement value) {
        if (list.remove(value)) {
            return false;
        }
        list.add(value);
        return true;
    }

    /** The same for a list of {UserId, time} entries. */
    private static boolean toggle(JsonArray list, String userId, String timeField) {
        for (JsonElement entry : list) {
            if (str(entry.getAsJsonObject(), "UserId").equals(userId)) {
                list.remove(entry);
                return false;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("UserId", userId);
        entry.addProperty(timeField, now());
        list.add(entry);
        return true;
    }

    private boolean isFollowed(String userId) {
        for (JsonElement follow : following) {
            if (str(follow.getAsJsonObject(), "UserId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject userView(String userId) {
        JsonObject user = users.get(userId);
        JsonObject view = new JsonObject();
        view.addProperty("UserId", userId);
        view.addProperty("UserNickName", str(user, "UserNickName"));
        view.addProperty("IconPath", str(user, "IconPath"));
        view.addProperty("Sex", user.get("Sex").getAsInt());
        return view;
    }

    private String nickName(String userId) {
        return str(users.get(userId), "UserNickName");
    }

    /** The posts whose field has the value, newest first, as lists show them. */
    private JsonArray posts(String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement article : articles) {
            if (value != null && value.equals(str(article.getAsJsonObject(), field))) {
                list.add(view(article.getAsJsonObject()));
            }
        }
        return list;
    }

    private JsonObject article(String articleId) {
        for (JsonElement article : articles) {
            if (str(article.getAsJsonObject(), "ArticleId").equals(articleId)) {
                return article.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("帖子不存在或已删除");
    }

    private static JsonObject comment(JsonObject article, String commentId) {
        for (JsonElement comment : article.getAsJsonArray("Comments")) {
            if (str(comment.getAsJsonObject(), "ArticleCommentId").equals(commentId)) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject group(String groupId) {
        for (JsonElement group : groups) {
            if (str(group.getAsJsonObject(), "GroupID").equals(groupId)) {
                return group.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("交流圈不存在");
    }

    /** The page pageIndex (from 1) of pageSize items. */
    private static JsonArray page(JsonArray all, Map<String, String> params) {
        int index = Integer.parseInt(param(params, "pageIndex"));
        int size = Integer.parseInt(param(params, "pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(index * size, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static String param(Map<String, String> params, String name) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
