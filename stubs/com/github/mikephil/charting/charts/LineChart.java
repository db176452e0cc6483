// Plain stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, a renderer): a View that keeps
// the data, axes, texts, marker and listeners it is given and draws nothing. highlightValues refreshes the
// marker with the highlighted entry and tells the value-selected listener which entries are highlighted (or that
// nothing is).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    /**
     * The library's chart starts with a non-empty "no data" message; this stub starts with an
     * empty one.
     */
    private String noDataText = "";
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private IMarker marker;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Highlights the entries at the given x values (null or empty: none). */
    public void highlightValues(Highlight[] highs) {
        // Unlike the library, whose highlightValues only stores the highlights and redraws, this
        // stub also refreshes the marker and calls the selection listener, and it finds the entry
        // only by an exact x match where the library takes the closest one.
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
        Entry entry = highlighted == null ? null : entryFor(highlighted[0]);
        if (entry != null && marker != null) marker.refreshContent(entry, highlighted[0]);
        if (selectionListener == null) return;
        if (entry == null) selectionListener.onNothingSelected();
        else selectionListener.onValueSelected(entry, highlighted[0]);
    }

    private Entry entryFor(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSetCount()) return null;
        LineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (Entry e : set.getValues()) if (e.getX() == h.getX()) return e;
        return null;
    }
}
