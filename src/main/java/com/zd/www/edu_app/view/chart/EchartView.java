/*
 * Loads a fixed HTML page once, in the constructor, and then feeds it options through
 * evaluateJavascript. The Java side only turns a GsonOption into its JSON text and calls the
 * page's loadEcharts function.
 */
package com.zd.www.edu_app.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.abel533.echarts.json.GsonOption;

/**
 * A chart: a WebView with a small page whose loadEcharts(option) draws an ECharts option (the
 * JSON that GsonOption writes) as plain HTML: the title, then for each series its values as bars
 * labelled from the category axis, or its {name, value} items (pie, sunburst) as labelled bars.
 * Callers set a WebViewClient and refresh the chart in onPageFinished, when the page is ready.
 */
public class EchartView extends WebView {
    /**
     * Each series draws one row per data item, and bars are scaled so the largest value takes 60%
     * of the width: data [5, 10] gives bars of 30% and 60%. Zero, negative or non-numeric values
     * get no bar, and labels go in through textContent, so they show as text, not HTML.
     */
    private static final String PAGE = "<html><head><meta name='viewport' content='width=device-width'>"
            + "<style>body{font:12px sans-serif;margin:4px}.r{display:flex;align-items:center;margin:2px 0}"
            + ".l{width:30%;overflow:hidden}.b{background:#4da8ff;height:12px;margin-right:4px}</style></head>"
            + "<body><div id='c'></div><script>"
            + "function txt(s){var d=document.createElement('div');d.textContent=s;return d;}"
            + "function first(a){return Array.isArray(a)?a[0]:a;}"
            + "function loadEcharts(o){var c=document.getElementById('c');c.innerHTML='';"
            + "var t=first(o.title);if(t&&t.text)c.appendChild(txt(t.text));"
            + "var ax=first(o.xAxis),ay=first(o.yAxis),cat=(ax&&ax.data)||(ay&&ay.data)||[];"
            + "(o.series||[]).forEach(function(s){if(s.name)c.appendChild(txt(s.name));"
            + "var d=s.data||[],max=0;d.forEach(function(v){var n=Number(v&&v.value!==undefined?v.value:v);if(n>max)max=n;});"
            + "d.forEach(function(v,i){var n=Number(v&&v.value!==undefined?v.value:v),"
            + "l=(v&&v.name!==undefined)?v.name:(cat[i]!==undefined?cat[i]:''),r=document.createElement('div');"
            + "r.className='r';var a=txt(l);a.className='l';r.appendChild(a);var b=document.createElement('div');"
            + "b.className='b';b.style.width=(max>0&&n>0?n*60/max:0)+'%';r.appendChild(b);r.appendChild(txt(isNaN(n)?'':n));"
            + "c.appendChild(r);});});}"
            + "</script></body></html>";

    public EchartView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public EchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The HTML is given inline with a null base URL, and the page loads no external scripts.
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    public void refreshEchartsWithOption(GsonOption option) {
        // A null option draws nothing and leaves the previous chart on screen.
        if (option != null) {
            refreshEchartsWithOptionString(option.toString());
        }
    }

    /**
     * The same drawing for the charts that call it under this name (ChartViewActivity's student-fill chart).
     */
    public void refreshEchartsWithOption2(GsonOption option) {
        refreshEchartsWithOption(option);
    }

    public void refreshEchartsWithOptionString(String optionString) {
        // The option string is pasted into the call as a JavaScript expression, so it must be a
        // complete object literal. The result callback is null, so nothing comes back to Java.
        evaluateJavascript("loadEcharts(" + optionString + ");", null);
    }
}
