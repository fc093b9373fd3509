/*
 * Rich text editor that loads a fixed page with one editable div and exchanges its content as
 * HTML. Content flows into the page through setHtml and exec, and back through the Bridge whenever
 * the page fires an input event or sets new content. Content set before the page loads is kept in
 * html and pushed once loading finishes.
 */
package com.oa8000.component.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富文本编辑框：WebView中的可编辑区域，内容以HTML读写
 */
public class RichEditor extends WebView {

    /**
     * Both the input event and setHtml report innerHTML back, so the Java copy follows the page
     * after every change.
     */
    private static final String EDITOR_HTML = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0;padding:8px;font-size:15px;}#editor{min-height:120px;outline:0;word-wrap:break-word;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "editor.addEventListener('input',function(){RichEditorBridge.onChanged(editor.innerHTML);});"
            + "function setHtml(html){editor.innerHTML=html;RichEditorBridge.onChanged(editor.innerHTML);}"
            + "</script></body></html>";

    /** 当前内容 */
    private String html = "";
    /** 编辑页是否已加载完成 */
    private boolean ready;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Exposes Bridge to page scripts as RichEditorBridge, the name EDITOR_HTML calls.
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                // Pushes any content set before loading finished.
                exec(html);
            }
        });
        loadDataWithBaseURL(null, EDITOR_HTML, "text/html", "utf-8", null);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        if (ready) {
            // Before load only html is stored; onPageFinished sends it.
            exec(html);
        }
    }

    private void exec(String contents) {
        // Escapes the text for a single-quoted JavaScript string: backslash first so later escapes
        // stay single, then quotes and newlines; carriage returns are dropped. it's becomes it\'s.
        String escaped = contents.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
        evaluateJavascript("setHtml('" + escaped + "');", null);
    }

    /**
     * 编辑页内容变化时回传HTML
     */
    private class Bridge {
        /**
         * Runs on the WebView's JavaScript bridge thread, not the UI thread.
         */
        @JavascriptInterface
        public void onChanged(String value) {
            html = value;
        }
    }
}
