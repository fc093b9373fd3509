/*
 * Shared helpers for the calendar tests: sign-in and pause-then-tap are delegated to
 * TaskTestSupport, dates are written the way the server's JSON carries them, and two host
 * activities are provided. Blank gives the manager tests a context; Host embeds the calendar list
 * fragment.
 */
package com.oa8000.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.calendar.activity.CalendarShowListActivity;
import com.oa8000.task.TaskTestSupport;

import java.text.SimpleDateFormat;

/**
 * 日程测试的登录状态、日程列表的宿主画面，以及服务器发送日期时的写法（Gson 的默认日期格式）。
 */
public final class CalendarTestSupport {

    private CalendarTestSupport() {
    }

    /** 以 u1/张三 登录，拥有给出的功能权限。 */
    public static void signIn(String... functionIds) throws Exception {
        TaskTestSupport.signIn(functionIds);
    }

    /** 用户停了一会儿再点这个控件（画面对 800ms 内的连点不作反应）。 */
    public static void tap(View view) throws Exception {
        TaskTestSupport.tap(view);
    }

    /** "yyyy-MM-dd HH:mm" 的本地时间，写成服务器 JSON 中的日期值（带引号）。 */
    public static String date(String time) throws Exception {
        // Parses the local time and lets Gson write the Date in its default format, quotes
        // included, so the result can be pasted directly into a canned JSON answer.
        return new Gson().toJson(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
    }

    /** 空画面，给管理类作上下文。 */
    public static class Blank extends OaBaseActivity {
        @Override
        protected void initView() {
        }
    }

    /** 放日程列表（CalendarShowListActivity 片段）的画面。 */
    public static class Host extends OaBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame needs an id so the fragment transaction has a container to add to.
            frame.setId(android.R.id.custom);
            setContentView(frame);
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would put a second list on screen.
            if (savedInstanceState == null) {
                // commitNow attaches the fragment at once, so its views can be found as soon as
                // setup() returns.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.custom, new CalendarShowListActivity()).commitNow();
            }
        }

        @Override
        protected void initView() {
        }
    }
}
