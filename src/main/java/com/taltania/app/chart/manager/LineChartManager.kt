package com.taltania.app.chart.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.chart.data.IncomeBean
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import java.text.DecimalFormat

/**
 * Draws a list of IncomeBean as one filled line: point i is at x = i, y = its price, and carries
 * its IncomeBean as data so a selected point knows its day. A selected point shows layout_markview.
 */
class LineChartManager(private val lineChart: LineChart) {

    init {
        lineChart.marker = PriceMarkerView(lineChart.context)
    }

    /** An empty list clears the chart, which then shows its no-data text. */
    fun showLineChart(list: List<IncomeBean>, name: String, color: Int) {
        if (list.isEmpty()) {
            lineChart.data = null
            return
        }
        val entries = ArrayList<Entry>()
        list.forEachIndexed { i, bean -> entries.add(Entry(i.toFloat(), bean.value.toFloat(), bean)) }
        val dataSet = LineDataSet(entries, name)
        dataSet.color = color
        dataSet.setDrawFilled(true)
        lineChart.data = LineData(dataSet)
        lineChart.notifyDataSetChanged()
    }

    fun setChartFillDrawable(drawable: Drawable) {
        val data = lineChart.data ?: return
        if (data.dataSetCount > 0) {
            data.getDataSetByIndex(0).fillDrawable = drawable
            lineChart.invalidate()
        }
    }

    /** layout_markview: the day, its price and the price of the day before (if any). */
    @SuppressLint("ViewConstructor")
    class PriceMarkerView(context: Context) : MarkerView(context, R.layout.layout_markview) {
        private val tvDate: TextView = findViewById(R.id.tv_date)
        private val tvValue0: TextView = findViewById(R.id.tv_value0)
        private val tvValue1: TextView = findViewById(R.id.tv_value1)

        override fun refreshContent(e: Entry, highlight: Highlight) {
            val bean = e.data as? IncomeBean ?: return super.refreshContent(e, highlight)
            val df = DecimalFormat("0.00")
            df.decimalFormatSymbols = App.getInstance().dfs
            tvDate.text = bean.tradeDate
            tvValue0.text = "${df.format(bean.value)} U"
            tvValue1.text = bean.previous?.let { "${df.format(it.value)} U" } ?: ""
            super.refreshContent(e, highlight)
        }
    }
}
