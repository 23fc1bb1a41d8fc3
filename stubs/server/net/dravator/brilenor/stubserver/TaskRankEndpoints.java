// Backend stand-in (test scope): tasks (create, update, detail, the lists) and rankings.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * task/*: a task is what task/add posted (description, live, end time in ms, executors' user
 * ids) with its creator; the lists are the stored tasks the logged-in user created or is to
 * execute, newest first. user/getUserByRole and getUserByTag: the executors to choose from.
 * rank/*: organisations and their members as the store holds them.
 */
public final class TaskRankEndpoints implements Area {

    /** What this area knows: the tasks as posted. */
    public static final class Data {
        public final List<Task> tasks = new CopyOnWriteArrayList<>();

        public Task task(long id) {
            for (Task task : tasks) {
                if (task.id == id) {
                    return task;
                }
            }
            return null;
        }
    }

    public static final class Task {
        public long id;
        public long creatorId;
        public long liveId;
        public String describes;
        public long endDate;
        public List<Long> userIdList = new ArrayList<>();

        boolean open() {
            return endDate > System.currentTimeMillis();
        }

        boolean involves(long userId) {
            return creatorId == userId || userIdList.contains(userId);
        }
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.tasks;
        routes.add("v300/task/add.json", call -> {
            Account user = call.requireUser();
            String describes = call.str("describes");
            if (describes == null || describes.trim().isEmpty()) {
                return Reply.fail("task_describes_empty", "the task needs a description");
            }
            Task task = new Task();
            task.id = store.newId();
            task.creatorId = user.id;
            task.liveId = call.lng("liveId", 0);
            task.describes = describes;
            task.endDate = call.lng("endDate", 0);
            task.userIdList = ids(call.body.get("userIdList"));
            data.tasks.add(0, task);
            JsonObject answer = new JsonObject();
            answer.addProperty("shareTaskInfoUrl", shareUrl(store, task));
            return Reply.ok(answer);
        });
        routes.add("v300/task/update.json", call -> {
            Account user = call.requireUser();
            Task task = data.task(call.lng("taskId", 0));
            if (task == null) {
                return Reply.fail("task_not_exist", "no such task");
            }
            if (task.creatorId != user.id) {
                return Reply.fail("task_no_permission", "only the creator edits a task");
            }
            if (call.str("describes") != null) {
                task.describes = call.str("describes");
            }
            task.endDate = call.lng("endDate", task.endDate);
            if (call.body.has("userIdList")) {
                task.userIdList = ids(call.body.get("userIdList"));
            }
            return Reply.ok();
        });
        routes.add("v300/task/getTaskInfo.json", call -> {
            Account user = call.requireUser();
            Task task = data.task(call.lng("taskId", 0));
            if (task == null) {
                return Reply.fail("task_not_exist", "no such task");
            }
            JsonObject json = new JsonObject();
            json.addProperty("taskId", task.id);
            json.addProperty("endDateTime", task.endDate);
            json.addProperty("endDate", date(task.endDate));
            json.addProperty("liveId", task.liveId);
            json.addProperty("describes", task.describes);
            json.addProperty("cover", "");
            json.addProperty("allowEdit", task.creatorId == user.id);
            json.addProperty("shareTaskInfoUrl", shareUrl(store, task));
            JsonArray names = new JsonArray();
            JsonArray userIds = new JsonArray();
            for (Long id : task.userIdList) {
                Account executor = store.accounts.get(id);
                names.add(executor == null ? String.valueOf(id) : executor.nick);
                userIds.add(id);
            }
            json.add("userNameList", names);
            json.add("userIdList", userIds);
            String nicks = String.join("，", toStrings(names));
            json.addProperty("taskUserNick", nicks);
            json.addProperty("taskUserNickALL", nicks);
            return Reply.ok(json);
        });
        routes.add("v300/task/getTaskIndexList.json", call -> {
            Account user = call.requireUser();
            int state = call.integer("state", 0);
            int schedule = call.integer("schedule", 0);
            int attribute = call.integer("attribute", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (!task.involves(user.id)
                        || (state == 1 && !task.open()) || (state == 2 && task.open())
                        || (schedule == 2 && !task.userIdList.contains(user.id))
                        || (attribute == 1 && task.creatorId != user.id)
                        || (attribute == 2 && !task.userIdList.contains(user.id))) {
                    continue;
                }
                rows.add(homeTask(task, user));
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("count", 20))
                    .put("state", state).put("schedule", schedule).put("attribute", attribute)
                    .put("showTask", true);
        });
        routes.add("v300/task/getTaskNotifyList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (task.open() && task.userIdList.contains(user.id)) {
                    rows.add(homeTask(task, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/task/getTaskOfLiveList.json", call -> {
            Account user = call.requireUser();
            long liveId = call.lng("liveId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (task.liveId == liveId) {
                    rows.add(listTask(task, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 10));
        });
        routes.add("v300/task/getTaskByLiveAndUser.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (task.userIdList.contains(user.id)) {
                    rows.add(listTask(task, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 10));
        });

        // Executors to choose from: the members of the user's organisation, by role. No tags are
        // kept, so the tag tree is empty and isExistTag false.
        routes.add("v300/user/getUserByRole.json", call -> {
            Account user = call.requireUser();
            Map<String, JsonArray> byRole = new LinkedHashMap<>();
            for (Account member : store.accounts.values()) {
                if (user.orgId != 0 && member.orgId == user.orgId) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", member.id);
                    row.addProperty("mobile", member.phone);
                    row.addProperty("nick", member.nick);
                    row.addProperty("orgId", member.orgId);
                    row.addProperty("role", member.role);
                    row.addProperty("portrait", member.portrait);
                    row.addProperty("isOwn", member.id == user.id);
                    byRole.computeIfAbsent(member.role, k -> new JsonArray()).add(row);
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> role : byRole.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("roleName", role.getKey());
                group.add("userList", role.getValue());
                groups.add(group);
            }
            JsonObject json = new JsonObject();
            json.addProperty("isExistTag", false);
            json.add("roleGroup", groups);
            return Reply.ok(json);
        });
        routes.add("v300/user/getUserByTag.json", call -> {
            call.requireUser();
            return Reply.ok(new JsonArray());
        });

        routes.add("v300/rank/getContributionList.json", call -> ranking(store, call));
        routes.add("v300/rank/getTransactionList.json", call -> ranking(store, call));
        routes.add("v300/rank/getTalentList.json", call -> {
            call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, List<Account>> org : organisations(store).entrySet()) {
                JsonObject row = orgRow(org.getKey(), org.getValue());
                int reporters = 0;
                int directors = 0;
                int approvers = 0;
                int correspondents = 0;
                for (Account member : org.getValue()) {
                    if ("director".equals(member.role)) directors++;
                    else if ("approver".equals(member.role) || "admin".equals(member.role) || "sysadmin".equals(member.role)) approvers++;
                    else if ("correspondent".equals(member.role)) correspondents++;
                    else reporters++;
                }
                row.addProperty("reporterNum", reporters);
                row.addProperty("directorNum", directors);
                row.addProperty("approverNum", approvers);
                row.addProperty("correspondentNum", correspondents);
                row.addProperty("totalPeople", org.getValue().size());
                rows.add(row);
            }
            rows.sort((a, b) -> b.get("totalPeople").getAsInt() - a.get("totalPeople").getAsInt());
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", i + 1);
            }
            return Reply.ok(rows);
        });
        routes.add("v300/rank/getShareRank.json", call -> {
            call.requireUser();
            long companyId = call.lng("companyId", 0);
            List<Account> members = organisations(store).get(companyId);
            String orgName = members == null || members.isEmpty() ? "" : members.get(0).orgName;
            JsonObject json = new JsonObject();
            json.addProperty("url", store.baseUrl() + "rank/share?companyId=" + companyId
                    + "&type=" + call.integer("type", 0) + "&rankType=" + call.integer("rankType", 0));
            json.addProperty("appUrl", "");
            json.addProperty("shareTitle", "Ranking" + (orgName == null || orgName.isEmpty() ? "" : " of " + orgName));
            json.addProperty("shareRemark", members == null ? "0 members" : members.size() + " members");
            return Reply.ok(json);
        });
    }

    /** Organisations by size, each a row with its member count; rank 1 first. */
    private static Reply ranking(Store store, Call call) {
        call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Account>> org : organisations(store).entrySet()) {
            JsonObject row = orgRow(org.getKey(), org.getValue());
            row.addProperty("reportNum", org.getValue().size());
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("reportNum").getAsInt() - a.get("reportNum").getAsInt());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return Reply.ok(rows).put("updateTime", date(System.currentTimeMillis()));
    }

    private static Map<Long, List<Account>> organisations(Store store) {
        Map<Long, List<Account>> orgs = new LinkedHashMap<>();
        for (Account account : store.accounts.values()) {
            if (account.orgId != 0) {
                orgs.computeIfAbsent(account.orgId, k -> new ArrayList<>()).add(account);
            }
        }
        return orgs;
    }

    private static JsonObject orgRow(long orgId, List<Account> members) {
        JsonObject row = new JsonObject();
        row.addProperty("companyId", orgId);
        row.addProperty("orgName", members.get(0).orgName);
        row.addProperty("orgAlias", members.get(0).orgName);
        row.addProperty("logo", "");
        return row;
    }

    private static JsonObject homeTask(Task task, Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("taskId", task.id);
        json.addProperty("liveId", task.liveId);
        json.addProperty("describes", task.describes);
        json.addProperty("endDate", date(task.endDate));
        json.addProperty("dateState", task.open() ? 0 : 1);
        json.addProperty("needNumber", String.valueOf(task.userIdList.size()));
        json.addProperty("executedNumber", "0");
        json.addProperty("reportNumber", 0);
        json.addProperty("allowUpdate", task.creatorId == user.id ? 1 : 0);
        json.addProperty("cover", "");
        return json;
    }

    private static JsonObject listTask(Task task, Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("taskId", task.id);
        json.addProperty("createUserId", task.creatorId);
        json.addProperty("liveId", task.liveId);
        json.addProperty("describes", task.describes);
        json.addProperty("endDate", date(task.endDate));
        json.addProperty("dateState", task.open() ? 0 : 1);
        json.addProperty("meDone", 0);
        return json;
    }

    private static List<Long> ids(JsonElement element) {
        List<Long> ids = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement id : element.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    private static List<String> toStrings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static String shareUrl(Store store, Task task) {
        return store.baseUrl() + "task/share?taskId=" + task.id;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
