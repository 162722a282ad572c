/*
 * Shared fixtures for the task tests: JSON strings for a publish response, the option choices and
 * one result row, plus helpers that walk a teacher from the menu to one task's list. Each caller
 * passes its own request paths, so every operation's screen is seeded and opened the same way.
 * openTask has to run before applyFilter, because applyFilter submits the filter popup that
 * openTask leaves open. sent reads back a posted request body by path and order.
 */
package com.zd.www.edu_app.activity.task;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

/** What the task tests share: a teacher's way from the menu to a task's list, on one seeded task. */
final class TaskTests {
    /** One publish item (2024春季) with one leaf project 教案 of this type whose plan runs in this window. */
    static String publish(int projectType, String begin, String end) {
        // The upload type enum is a JSON string nested inside the JSON, hence the doubled
        // escaping. projectType, begin and end are spliced in unescaped, so they must be plain
        // values without quotes.
        return "{\"isOk\":true,\"subjectTypeName\":\"教师\",\"uploadTypeEnum\":\"[{\\\"value\\\":1,\\\"text\\\":\\\"文件\\\"}]\","
                + "\"values\":[{\"id\":\"p1\",\"name\":\"2024春季\",\"projectList\":[{\"id\":11,\"parent_id\":0,\"name\":\"教案\",\"leaf\":1,"
                + "\"type\":" + projectType + ",\"relation\":21,\"intro\":\"每周上交教案\",\"open_scoring\":true,\"data_min_score\":0,\"data_max_score\":10,"
                + "\"plans\":[{\"id\":\"pl1\",\"name\":\"第一次\",\"begin_date\":\"" + begin + "\",\"end_date\":\"" + end + "\"}]}]}]}";
    }

    /**
     * The default publish uses project type 1 and a plan window wide enough to hold whenever the
     * tests run.
     */
    static final String OPEN = publish(1, "2020-01-01 00:00:00", "2099-01-01 00:00:00");
    /** The options: one label 教研组 with two groups. */
    static final String AUTH = "{\"operateNames\":{\"语文组\":[\"王老师\"]},\"value\":{\"type\":{\"value\":2,\"labels\":[\"教研组\"]},"
            + "\"datas\":[{\"id\":\"g1\",\"name\":\"语文组\"},{\"id\":\"g2\",\"name\":\"数学组\"}]}}";
    /**
     * The row id is a string, while subject_id and table_id are numbers.
     */
    static final String ROW = "{\"id\":\"r1\",\"subject_id\":5,\"subject_name\":\"王老师\",\"userEnterCount\":1,\"totalEnterCount\":3,"
            + "\"totalLastEnterDate\":\"2024-03-01\",\"auditCount\":2,\"unAuditCount\":1,\"table_id\":21}";

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private TaskTests() {
    }

    /**
     * Seeds the task 教案检查 for the operation's paths (select list, publish tabs, options, rows),
     * logs a teacher in and opens the task from the menu entry; the filter popup is left open.
     */
    static TaskListForEnterAuditViewActivity openTask(AppTestSupport app, String label, int menuId,
                                                     String listPath, String publishPath, String authPath,
                                                     String rowsPath, String publish) {
        // The select list is the same for every operation: one category holding the one task that
        // is clicked below.
        app.server.seed(listPath, JSONObject.parseObject("{\"教学常规\":[{\"id\":\"t1\",\"name\":\"教案检查\",\"icon_path\":\"{}\"}]}"));
        app.server.seed(publishPath, JSONObject.parseObject(publish));
        app.server.seed(authPath, JSONObject.parseObject(AUTH));
        // The rows response wraps ROW in a paged shape with total 1.
        app.server.seed(rowsPath, JSONObject.parseObject("{\"rows\":[" + ROW + "],\"total\":1}"));
        SelectTaskActivity select = app.openMenu(app.login("teacher", "secret",
                new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), menuId), label);
        RecyclerView tasks = select.findViewById(R.id.recyclerView);
        // Waits for the two list items before the click, so the row lookup does not miss the task.
        app.await(() -> tasks.getAdapter().getItemCount() == 2);
        return app.open(app.click(select, AppTestSupport.row(tasks, "教案检查")));
    }

    /** Presses 确定 in the open filter popup and waits for the rows. */
    static RecyclerView applyFilter(AppTestSupport app, TaskListForEnterAuditViewActivity screen) {
        // Submits with the options still at their defaults, which sends the first group.
        AppTestSupport.popupWith(R.id.ll_options).findViewById(R.id.btn_submit).performClick();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Waits for at least one row rather than an exact count, so callers that seed more rows
        // also pass.
        app.await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /**
     * index counts posts to the same path in the order they were sent, starting at 0. The cast
     * expects a request whose body is a JSONObject, so it does not fit paths that are posted as
     * forms.
     */
    static JSONObject sent(AppTestSupport app, String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }
}
