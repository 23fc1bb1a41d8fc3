// Backend stand-in (test scope): tasks (create, update, detail, the lists) and rankings.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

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
 * execute, newest first, by state (1 open, 2 ended), schedule (2: open, the user's to execute, no
 * report of theirs yet) and attribute (1 created by the user, 2 to execute); a live's tasks are those
 * posted with its id (getTaskByLiveAndUser: those of them the user executes); task data counts
 * the reports posted with the task's id. user/getUserByRole and getUserByTag: the members of the
 * user's organisation by role or by the tags in {@link Data#tags}.
 * rank/*: organisations and their members, and what they posted in the period asked for.
 */
public final class TaskRankEndpoints implements Area {

    /** What this area knows: the tasks as posted. */
    public static final class Data {
        public final List<Task> tasks = new CopyOnWriteArrayList<>();
        /** jointLive/add calls (the task share sheet's): liveId and the userId who joined it. */
        public final List<JsonObject> joins = new CopyOnWriteArrayList<>();
        /** tag name → the user ids that carry it; set by the host or a test (no endpoint sets tags). */
        public final Map<String, List<Long>> tags = new java.util.concurrent.ConcurrentHashMap<>();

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
                return Reply.fail("task_describes_empty", "请填写任务描述");
            }
            Task task = add(store, user, call.lng("liveId", 0), call.body);
            JsonObject answer = new JsonObject();
            answer.addProperty("shareTaskInfoUrl", shareUrl(store, task));
            return Reply.ok(answer);
        });
        routes.add("v300/task/update.json", call -> {
            Account user = call.requireUser();
            Task task = data.task(call.lng("taskId", 0));
            if (task == null) {
                return Reply.fail("task_not_exist", "任务不存在");
            }
            if (task.creatorId != user.id) {
                return Reply.fail("task_no_permission", "只有任务创建者可以修改任务");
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
                return Reply.fail("task_not_exist", "任务不存在");
            }
            JsonObject json = new JsonObject();
            json.addProperty("taskId", task.id);
            json.addProperty("endDateTime", task.endDate);
            json.addProperty("endDate", date(task.endDate));
            json.addProperty("liveId", task.liveId);
            JsonObject live = FeedEndpoints.byId(store.liveCalls.lives, task.liveId);
            json.add("liveTopic", live == null ? null : live.get("topic"));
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
            // As TaskDetailFragment builds them: at most five names, then "...", then 共N人; the
            // full list only when there are more than five.
            List<String> all = toStrings(names);
            String total = "共" + all.size() + "人";
            String every = String.join("，", all) + total;
            if (all.size() > 5) {
                json.addProperty("taskUserNick", String.join("，", all.subList(0, 5)) + "..." + total);
                json.addProperty("taskUserNickALL", every);
            } else {
                json.addProperty("taskUserNick", every);
            }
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
                        || (schedule == 2 && !toDo(store, task, user))
                        || (attribute == 1 && task.creatorId != user.id)
                        || (attribute == 2 && !task.userIdList.contains(user.id))) {
                    continue;
                }
                rows.add(homeTask(store, task, user));
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("count", 20))
                    .put("state", state).put("schedule", schedule).put("attribute", attribute)
                    .put("showTask", true);
        });
        // Sent by the task share sheet before each share: the user joins the live shared.
        routes.add("v300/jointLive/add.json", call -> {
            Account user = call.requireUser();
            long liveId = call.lng("liveId", 0);
            if (FeedEndpoints.byId(store.liveCalls.lives, liveId) == null) {
                return Reply.fail("live_not_found", "直播不存在");
            }
            JsonObject join = new JsonObject();
            join.addProperty("liveId", liveId);
            join.addProperty("userId", user.id);
            data.joins.add(join);
            return Reply.ok();
        });
        routes.add("v300/task/getTaskNotifyList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (toDo(store, task, user)) {
                    rows.add(homeTask(store, task, user));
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
                    rows.add(listTask(store, task, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 10));
        });
        routes.add("v300/task/getTaskByLiveAndUser.json", call -> {
            Account user = call.requireUser();
            long liveId = call.lng("liveId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (Task task : data.tasks) {
                if (task.liveId == liveId && task.userIdList.contains(user.id)) {
                    rows.add(listTask(store, task, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 10));
        });

        // Executors to choose from: the members of the user's organisation (whose nick holds the
        // keyword), grouped by role or by the tags the store keeps (UserListData rows).
        routes.add("v300/user/getUserByRole.json", call -> {
            Account user = call.requireUser();
            Map<String, JsonArray> byRole = new LinkedHashMap<>();
            for (Account member : members(store, user, call.str("keyword"))) {
                byRole.computeIfAbsent(UserInfoData.getRoleString(member.role), k -> new JsonArray()).add(userRow(member, user));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> role : byRole.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("roleName", role.getKey());
                group.add("userList", role.getValue());
                groups.add(group);
            }
            JsonObject json = new JsonObject();
            json.addProperty("isExistTag", !tagGroups(store, user, null).isEmpty());
            json.add("roleGroup", groups);
            return Reply.ok(json);
        });
        routes.add("v300/user/getUserByTag.json", call -> {
            Account user = call.requireUser();
            return Reply.ok(tagGroups(store, user, call.str("keyword")));
        });
        // Task data: the reports posted for the task (report/add with its taskId) by its executors.
        routes.add("v300/task/getTaskOfReportInfo.json", call -> {
            call.requireUser();
            Task task = data.task(call.lng("taskId", 0));
            if (task == null) {
                return Reply.fail("task_not_exist", "任务不存在");
            }
            List<JsonObject> reports = reportsOf(store, task.id, 0);
            JsonObject json = counts(reports);
            json.addProperty("reportTotal", reports.size());
            int done = executed(store, task);
            json.addProperty("completePersonCount", done);
            json.addProperty("unCompletePersonCount", task.userIdList.size() - done);
            int approved = 0;
            int failed = 0;
            for (JsonObject report : reports) {
                int state = report.has("state") ? report.get("state").getAsInt() : 0;
                approved += state == 2 ? 1 : 0;
                failed += state == 4 ? 1 : 0;
            }
            json.addProperty("approvedCount", approved);
            json.addProperty("approveFailCount", failed);
            json.addProperty("unapproveCount", reports.size() - approved - failed);
            json.addProperty("shareTaskUrl", store.baseUrl() + "task/data/share?taskId=" + task.id);
            return Reply.ok(json);
        });
        // type 0: the executors who have reported for the task; type 1 (sharers): no shares are kept.
        routes.add("v300/task/getStaffOfTaskList.json", call -> {
            call.requireUser();
            Task task = data.task(call.lng("taskId", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (Long executor : task == null || call.integer("type", 0) != 0 ? new ArrayList<Long>() : task.userIdList) {
                List<JsonObject> reports = reportsOf(store, task.id, executor);
                Account account = store.accounts.get(executor);
                if (reports.isEmpty() || account == null) {
                    continue;
                }
                JsonObject row = counts(reports);
                row.addProperty("taskId", task.id);
                row.addProperty("liveId", task.liveId);
                row.addProperty("userId", executor);
                row.addProperty("nick", account.nick);
                row.addProperty("portrait", account.portrait);
                row.addProperty("orgId", account.orgId);
                row.addProperty("reportTotal", reports.size());
                rows.add(row);
            }
            int size = Math.max(1, call.integer("pageCount", 5));
            int from = Math.min(rows.size(), (Math.max(1, call.integer("page", 1)) - 1) * size);
            return Reply.ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        });
        routes.add("v300/report/getReportByTaskId.json", call -> {
            call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject report : reportsOf(store, call.lng("taskId", 0), call.lng("userId", 0))) {
                Account author = store.accounts.get(report.get("userId").getAsLong());
                JsonObject row = report.deepCopy();
                row.addProperty("reportId", report.get("id").getAsLong());
                row.addProperty("objectType", 2);
                row.addProperty("reporterId", report.get("userId").getAsLong());
                row.addProperty("reporter", author == null ? "" : author.nick);
                row.remove("state");
                rows.add(0, row);
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 10));
        });

        routes.add("v300/rank/getContributionList.json", call -> ranked(store, call, false));
        routes.add("v300/rank/getTransactionList.json", call -> ranked(store, call, true));
        routes.add("v300/rank/getTalentList.json", call -> {
            call.requireUser();
            return Reply.ok(talent(store));
        });
        // Share of a ranking: type 2 the contribution ranking in the period (produceType), 1 talent.
        routes.add("v300/rank/getShareRank.json", call -> {
            Account user = call.requireUser();
            long companyId = call.lng("companyId", 0);
            int type = call.integer("type", 0);
            int period = call.integer("produceType", 1);
            JsonArray rows = type == 1 ? talent(store) : ranking(store, user, period, false);
            String place = "";
            for (JsonElement row : rows) {
                if (row.getAsJsonObject().get("companyId").getAsLong() == companyId) {
                    place = row.getAsJsonObject().get("orgName").getAsString() + " 第" + row.getAsJsonObject().get("rank").getAsInt() + "名";
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("url", store.baseUrl() + "rank/share?companyId=" + companyId + "&type=" + type + "&produceType=" + period);
            json.addProperty("appUrl", "");
            json.addProperty("shareTitle", type == 1 ? "达人榜" : (period == 2 ? "贡献周榜" : period == 3 ? "贡献月榜" : "贡献总榜"));
            json.addProperty("shareRemark", place);
            return Reply.ok(json);
        });
    }

    /**
     * Contribution in the period the app asks for (type 1 total, 2 the last 7 days, 3 the last 30
     * days): the lives and reports each organisation (or, for reporters, each member of the
     * caller's organisation) posted; an item without "gmtCreate" counts as posted now. Rank 1 first,
     * ties by members.
     */
    private static Reply ranked(Store store, Call call, boolean reporters) {
        Account user = call.requireUser();
        return Reply.ok(ranking(store, user, call.integer("type", 1), reporters)).put("remark", date(System.currentTimeMillis()));
    }

    private static JsonArray ranking(Store store, Account user, int type, boolean reporters) {
        long since = type == 2 ? System.currentTimeMillis() - 7 * 86400000L
                : type == 3 ? System.currentTimeMillis() - 30 * 86400000L : Long.MIN_VALUE;
        List<JsonObject> posted = new ArrayList<>(store.liveCalls.lives);
        posted.addAll(store.articles.reports);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Account>> org : organisations(store).entrySet()) {
            if (reporters && org.getKey() != user.orgId) {
                continue;
            }
            for (Account member : reporters ? org.getValue() : org.getValue().subList(0, 1)) {
                JsonObject row = orgRow(org.getKey(), org.getValue());
                int lives = 0;
                int videos = 0;
                int all = 0;
                for (JsonObject item : posted) {
                    Account author = item.has("userId") ? store.accounts.get(item.get("userId").getAsLong()) : null;
                    long time = item.has("gmtCreate") ? item.get("gmtCreate").getAsLong() : System.currentTimeMillis();
                    if (author == null || time < since || (reporters ? author.id != member.id : author.orgId != org.getKey())) {
                        continue;
                    }
                    boolean live = store.liveCalls.lives.contains(item);
                    lives += live ? 1 : 0;
                    videos += !live && item.has("type") && item.get("type").getAsInt() == 8 ? 1 : 0;
                    all++;
                }
                row.addProperty("videoNum", lives);
                row.addProperty("mediaNum", videos);
                row.addProperty("sortNum", all);
                row.addProperty("members", org.getValue().size());
                if (reporters) {
                    row.addProperty("userId", member.id);
                    row.addProperty("userName", member.nick);
                    row.addProperty("portrait", member.portrait);
                }
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.get("sortNum").getAsInt() != b.get("sortNum").getAsInt()
                ? b.get("sortNum").getAsInt() - a.get("sortNum").getAsInt()
                : b.get("members").getAsInt() - a.get("members").getAsInt());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return array(rows);
    }

    /** The members of the user's organisation whose nick holds the keyword (all when it is empty). */
    private static List<Account> members(Store store, Account user, String keyword) {
        List<Account> members = new ArrayList<>();
        for (Account member : store.accounts.values()) {
            if (user.orgId != 0 && member.orgId == user.orgId
                    && (keyword == null || keyword.isEmpty() || (member.nick != null && member.nick.contains(keyword)))) {
                members.add(member);
            }
        }
        return members;
    }

    /** A member as UserListData reads it: userId, and role as {name}. */
    private static JsonObject userRow(Account member, Account user) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", member.id);
        row.addProperty("mobile", member.phone);
        row.addProperty("nick", member.nick);
        row.addProperty("orgId", member.orgId);
        JsonObject role = new JsonObject();
        role.addProperty("name", member.role);
        row.add("role", role);
        row.addProperty("portrait", member.portrait);
        row.addProperty("isOwn", member.id == user.id);
        return row;
    }

    /** The tags carried by members of the user's organisation, each with those members (UserTagData). */
    private static JsonArray tagGroups(Store store, Account user, String keyword) {
        JsonArray groups = new JsonArray();
        List<Account> members = members(store, user, keyword);
        for (Map.Entry<String, List<Long>> tag : store.tasks.tags.entrySet()) {
            JsonArray users = new JsonArray();
            for (Account member : members) {
                if (tag.getValue().contains(member.id)) {
                    users.add(userRow(member, user));
                }
            }
            if (users.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("tagName", tag.getKey());
                group.add("userList", users);
                groups.add(group);
            }
        }
        return groups;
    }

    /** The reports posted for the task (by the user, when userId is not 0), in posting order. */
    private static List<JsonObject> reportsOf(Store store, long taskId, long userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : store.articles.reports) {
            if (report.has("taskId") && report.get("taskId").getAsLong() == taskId
                    && (userId == 0 || report.get("userId").getAsLong() == userId)) {
                found.add(report);
            }
        }
        return found;
    }

    /** Counts by kind as the task entities read them: videoCount lives, pictureCount pictures, mediaCount videos. */
    private static JsonObject counts(List<JsonObject> reports) {
        int lives = 0;
        int pictures = 0;
        int videos = 0;
        for (JsonObject report : reports) {
            int type = report.has("type") ? report.get("type").getAsInt() : 0;
            lives += type == 4 ? 1 : 0;
            pictures += type == 1 ? 1 : 0;
            videos += type == 8 ? 1 : 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("videoCount", lives);
        json.addProperty("pictureCount", pictures);
        json.addProperty("mediaCount", videos);
        return json;
    }

    /** Organisations by their members, the larger first, with the members counted by role and those put in this month. */
    private static JsonArray talent(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Account>> org : organisations(store).entrySet()) {
            JsonObject row = orgRow(org.getKey(), org.getValue());
            int reporters = 0;
            int directors = 0;
            int approvers = 0;
            int correspondents = 0;
            int joined = 0;
            for (Account member : org.getValue()) {
                joined += date(member.joined).startsWith(date(System.currentTimeMillis()).substring(0, 7)) ? 1 : 0;
                if ("director".equals(member.role)) directors++;
                else if ("approver".equals(member.role) || "admin".equals(member.role) || "sysadmin".equals(member.role)) approvers++;
                else if ("correspondent".equals(member.role)) correspondents++;
                else reporters++;
            }
            row.addProperty("reporterNum", reporters);
            row.addProperty("directorNum", directors);
            row.addProperty("approverNum", approvers);
            row.addProperty("correspondentNum", correspondents);
            row.addProperty("total", org.getValue().size());
            row.addProperty("increaseNum", joined);
            row.addProperty("reporterPer", reporters * 100 / org.getValue().size() + "%");
            row.addProperty("directorPer", directors * 100 / org.getValue().size() + "%");
            row.addProperty("approverPer", approvers * 100 / org.getValue().size() + "%");
            row.addProperty("correspondentPer", correspondents * 100 / org.getValue().size() + "%");
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return array(rows);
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
        row.addProperty("OrgAlias", members.get(0).orgName);
        row.addProperty("logo", "");
        return row;
    }

    /** How many of the task's executors have posted a report for it. */
    private static int executed(Store store, Task task) {
        int done = 0;
        for (Long executor : task.userIdList) {
            done += reportsOf(store, task.id, executor).isEmpty() ? 0 : 1;
        }
        return done;
    }

    private static JsonObject homeTask(Store store, Task task, Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("taskId", task.id);
        json.addProperty("liveId", task.liveId);
        json.addProperty("describes", task.describes);
        json.addProperty("endDate", date(task.endDate));
        json.addProperty("dateState", task.open() ? 0 : 1);
        json.addProperty("needNumber", String.valueOf(task.userIdList.size()));
        json.addProperty("executedNumber", String.valueOf(executed(store, task)));
        json.addProperty("reportNumber", reportsOf(store, task.id, 0).size());
        json.addProperty("allowUpdate", task.creatorId == user.id ? 1 : 0);
        json.addProperty("cover", "");
        return json;
    }

    /** Stores the task the body posts (describes, endDate, userIdList) for the live, newest first. */
    static Task add(Store store, Account creator, long liveId, JsonObject body) {
        Task task = new Task();
        task.id = store.newId();
        task.creatorId = creator.id;
        task.liveId = liveId;
        task.describes = body.get("describes").getAsString();
        task.endDate = body.has("endDate") ? body.get("endDate").getAsLong() : 0;
        task.userIdList = ids(body.get("userIdList"));
        store.tasks.tasks.add(0, task);
        return task;
    }

    /** The user is to execute the open task and has posted no report for it yet. */
    static boolean toDo(Store store, Task task, Account user) {
        return task.open() && task.userIdList.contains(user.id) && reportsOf(store, task.id, user.id).isEmpty();
    }

    private static JsonObject listTask(Store store, Task task, Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("taskId", task.id);
        json.addProperty("createUserId", task.creatorId);
        json.addProperty("liveId", task.liveId);
        json.addProperty("describes", task.describes);
        json.addProperty("endDate", date(task.endDate));
        json.addProperty("dateState", task.open() ? 0 : 1);
        json.addProperty("meDone", toDo(store, task, user) ? 1 : 0);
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

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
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

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
